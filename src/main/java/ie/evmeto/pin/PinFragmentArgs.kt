/*
 * Holds the one required PinContext argument for the PIN screen and rebuilds it from a navigation
 * Bundle under the key "pinContext". A missing key or a null value throws
 * IllegalArgumentException, and a PinContext type that is neither Parcelable nor Serializable
 * throws UnsupportedOperationException.
 */
package ie.evmeto.pin

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ie.evmeto.pin.data.PinContext
import java.io.Serializable

data class PinFragmentArgs(
    val pinContext: PinContext
): NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PinFragmentArgs {
            // Sets the class loader first so that the stored Parcelable or Serializable value can
            // be read back as this app's PinContext class.
            bundle.classLoader = PinFragmentArgs::class.java.classLoader
            val __pinContext : PinContext?
            if (bundle.containsKey("pinContext")) {
                // This check depends only on the PinContext type, not on the value, so it gives
                // the same answer on every call.
                if (Parcelable::class.java.isAssignableFrom(PinContext::class.java) ||
                        Serializable::class.java.isAssignableFrom(PinContext::class.java)) {
                    __pinContext = bundle.get("pinContext") as PinContext?
                    if (__pinContext == null) {
                        throw IllegalArgumentException("Argument \"pinContext\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(PinContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pinContext\" is missing and does not have an android:defaultValue")
            }
            return PinFragmentArgs(__pinContext)
        }
    }
}
