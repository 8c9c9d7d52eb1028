/*
 * Holds the single navigation argument of the main registration screen and rebuilds it from a
 * Bundle. fromBundle either returns args holding a non-null RegistrationParams or throws:
 * IllegalArgumentException when the key is missing or maps to null, and
 * UnsupportedOperationException when RegistrationParams is neither Parcelable nor Serializable.
 */
package ie.evmeto.register.main

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class MainRegistrationFragmentArgs(
    val registrationParams: RegistrationParams
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MainRegistrationFragmentArgs {
            // The class loader is set first so that the Bundle can unparcel or deserialize the
            // app's RegistrationParams class when the value is read.
            bundle.classLoader = MainRegistrationFragmentArgs::class.java.classLoader
            val __registrationParams : RegistrationParams?
            if (bundle.containsKey("registrationParams")) {
                // The type check runs against the class itself, so its outcome is the same for
                // every bundle.
                if (Parcelable::class.java.isAssignableFrom(RegistrationParams::class.java) ||
                        Serializable::class.java.isAssignableFrom(RegistrationParams::class.java)) {
                    __registrationParams = bundle.get("registrationParams") as RegistrationParams?
                } else {
                    throw UnsupportedOperationException(RegistrationParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__registrationParams == null) {
                    throw IllegalArgumentException("Argument \"registrationParams\" is marked as " +
                            "non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"registrationParams\" is missing " +
                        "and does not have an android:defaultValue")
            }
            return MainRegistrationFragmentArgs(__registrationParams)
        }
    }
}
