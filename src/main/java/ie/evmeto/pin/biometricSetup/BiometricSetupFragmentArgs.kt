/*
 * Reads the required pinContext argument from a navigation Bundle and throws when it is absent or
 * null instead of falling back to a default.
 */
package ie.evmeto.pin.biometricSetup

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import ie.evmeto.pin.data.PinContext
import java.io.Serializable

data class BiometricSetupFragmentArgs(val pinContext: PinContext) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BiometricSetupFragmentArgs {
            // The Bundle's class loader is set to this class's loader so that the stored
            // PinContext value can be read back.
            bundle.classLoader = BiometricSetupFragmentArgs::class.java.classLoader
            val __pinContext: PinContext
            if (bundle.containsKey("pinContext")) {
                // PinContext is an enum, and every enum is Serializable, so this branch is taken
                // for it.
                if (Parcelable::class.java.isAssignableFrom(PinContext::class.java) ||
                    Serializable::class.java.isAssignableFrom(
                        PinContext::class.java,
                    )
                ) {
                    // A key that is present but holds null still throws, because pinContext is
                    // non-null.
                    __pinContext = bundle.get("pinContext") as PinContext?
                        ?: throw IllegalArgumentException("Argument \"pinContext\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(PinContext::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"pinContext\" is missing and does not have an android:defaultValue")
            }
            return BiometricSetupFragmentArgs(__pinContext)
        }
    }
}
