/*
 * Holds the two navigation actions that leave the phone number screen. One goes to the passcode
 * screen and carries the phone number string. The other goes to the main registration screen and
 * carries RegistrationParams. Each data class builds a new Bundle every time arguments is read,
 * and its actionId selects the navigation action. RegisterNumberFragment chooses between them
 * based on which view model event fires.
 */
package ie.evmeto.register.introduction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.register.main.RegistrationParams
import java.io.Serializable

class RegisterDirections {
    companion object Factory {
        fun toMainRegistration(registrationParams: RegistrationParams): NavDirections =
            GoToMainRegistration(registrationParams)

        fun toRegisterPasscode(phoneNumber: String): NavDirections =
            GoToRegisterPasscode(phoneNumber)
    }

    data class GoToRegisterPasscode(val phoneNumber: String) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The number is stored as given, under the key "phoneNumber", with no further
                // checks at this point.
                result.putString("phoneNumber", this.phoneNumber)
                return result
            }

        override val actionId: Int = R.id.go_to_register_passcode
    }

    data class GoToMainRegistration(val registrationParams: RegistrationParams) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Same packing rules as MainRegistrationDirections.GoToMainRegistration. If
                // RegistrationParams implements neither interface, reading arguments throws
                // instead of navigating.
                if (Parcelable::class.java.isAssignableFrom(RegistrationParams::class.java)) {
                    result.putParcelable("registrationParams", this.registrationParams as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(RegistrationParams::class.java)) {
                    result.putSerializable("registrationParams", this.registrationParams as Serializable)
                } else {
                    throw UnsupportedOperationException(RegistrationParams::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }

                return result
            }

        override val actionId: Int = R.id.go_to_main_registration
    }
}
