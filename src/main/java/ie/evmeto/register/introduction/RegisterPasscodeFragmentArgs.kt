/*
 * Carries the phone number the passcode registration screen needs; fromBundle reads it from the
 * arguments Bundle and throws IllegalArgumentException when the key is absent or holds null, so
 * the screen always gets a non-null number.
 */
package ie.evmeto.register.introduction

import android.os.Bundle
import androidx.navigation.NavArgs

data class RegisterPasscodeFragmentArgs(val phoneNumber: String) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RegisterPasscodeFragmentArgs {
            // Set before any read so the Bundle unparcels its values with this class's loader.
            bundle.classLoader = RegisterPasscodeFragmentArgs::class.java.classLoader
            val __phoneNumber: String?
            if (bundle.containsKey("phoneNumber")) {
                __phoneNumber = bundle.getString("phoneNumber")
                if (__phoneNumber == null) {
                    throw IllegalArgumentException("Argument \"phoneNumber\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phoneNumber\" is missing and does not have an android:defaultValue")
            }
            return RegisterPasscodeFragmentArgs(__phoneNumber)
        }
    }
}
