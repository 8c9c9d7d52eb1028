/*
 * Holds the two string arguments the reset-password screen is opened with and rebuilds them from a
 * navigation Bundle. fromBundle reads each key in turn and throws IllegalArgumentException when a
 * key is absent or maps to null, so any returned instance has both values set.
 */
package ie.evmeto.resetpassword

import android.os.Bundle
import androidx.navigation.NavArgs

data class ResetPasswordFragmentArgs(
        val maidenName: String,
        val phoneNumber: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ResetPasswordFragmentArgs {
            bundle.classLoader = ResetPasswordFragmentArgs::class.java.classLoader
            // maidenName is checked before phoneNumber, so a bundle missing both keys fails with
            // the maidenName message.
            val __maidenName : String?
            if (bundle.containsKey("maidenName")) {
                __maidenName = bundle.getString("maidenName")
                if (__maidenName == null) {
                    throw IllegalArgumentException("Argument \"maidenName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"maidenName\" is missing and does not have an android:defaultValue")
            }
            val __phoneNumber : String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return ResetPasswordFragmentArgs(__maidenName, __phoneNumber)
        }
    }
}
