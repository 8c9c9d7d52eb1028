/*
 * Builds the navigation action to the reset-password destination and packs the maiden name and
 * phone number into the arguments Bundle.
 */
package ie.evmeto.forgottenpassword

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class ForgottenPasswordDirections private constructor() {
    data class GoToResetPassword(
        val maidenName: String,
        val phoneNumber: String
    ) : NavDirections {
        override val actionId: Int = R.id.go_to_reset_password

        /**
         * The getter builds a fresh Bundle on every read. The string keys below are the names the
         * destination must use to read the values back.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("maidenName", maidenName)
                putString("phoneNumber", phoneNumber)
            }
    }

    companion object {
        fun goToResetPassword(maidenName: String, phoneNumber: String): NavDirections =
                GoToResetPassword(maidenName, phoneNumber)
    }
}
