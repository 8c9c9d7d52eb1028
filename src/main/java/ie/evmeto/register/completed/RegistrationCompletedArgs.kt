/*
 * Reads the registration completed screen's two required string arguments, subtitle and msisdn,
 * from a navigation Bundle. fromBundle throws IllegalArgumentException as soon as either key is
 * absent or holds null, so the screen never gets a missing value.
 */
package ie.evmeto.register.completed

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegistrationCompletedArgs(
  val subtitle: String,
  val msisdn: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RegistrationCompletedArgs {
      // Sets the bundle's class loader to this class's loader before any value is read.
      bundle.classLoader = RegistrationCompletedArgs::class.java.classLoader
      val __subtitle : String?
      if (bundle.containsKey("subtitle")) {
        __subtitle = bundle.getString("subtitle")
        // A key that is present but holds null is reported with its own message, separate from an
        // absent key.
        if (__subtitle == null) {
          throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
      }
      val __msisdn : String?
      if (bundle.containsKey("msisdn")) {
        __msisdn = bundle.getString("msisdn")
        if (__msisdn == null) {
          throw IllegalArgumentException("Argument \"msisdn\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"msisdn\" is missing and does not have an android:defaultValue")
      }
      // Reaching this line means both values were found and are non-null.
      return RegistrationCompletedArgs(__subtitle, __msisdn)
    }
  }
}
