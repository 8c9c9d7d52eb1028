/*
 * Builds the navigation action that carries registration parameters to the main registration
 * screen. The Factory method wraps the params in GoToMainRegistration. Its arguments getter packs
 * them into a fresh Bundle under the key "registrationParams", and its actionId names the
 * navigation action to run. RegisterPasscodeFragment hands the result to navigateWithAnim.
 */
package ie.evmeto.register.introduction

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.tmi.selfcare.R
import ie.evmeto.register.main.RegistrationParams
import java.io.Serializable

class MainRegistrationDirections {
    companion object Factory {
        fun toMainRegistration(registrationParams: RegistrationParams): NavDirections =
            GoToMainRegistration(registrationParams)
    }

    data class GoToMainRegistration(val registrationParams: RegistrationParams) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The branch is picked from the declared class RegistrationParams, not from the
                // instance, so every call takes the same branch. If both interfaces apply,
                // Parcelable wins.
                if (Parcelable::class.java.isAssignableFrom(RegistrationParams::class.java)) {
                    result.putParcelable(
                        "registrationParams",
                        this.registrationParams as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(RegistrationParams::class.java)) {
                    result.putSerializable(
                        "registrationParams",
                        this.registrationParams as Serializable
                    )
                } else {
                    // Reading arguments throws here instead of returning a Bundle, so navigation
                    // fails at the moment the action is used.
                    throw UnsupportedOperationException(
                        RegistrationParams::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                return result
            }

        override val actionId: Int = R.id.go_to_main_registration
    }
}
