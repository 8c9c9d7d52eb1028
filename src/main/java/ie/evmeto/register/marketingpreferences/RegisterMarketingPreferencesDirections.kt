package ie.evmeto.register.marketingpreferences

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class RegisterMarketingPreferencesDirections private constructor() {
    private data class GoToLogin(val subtitle: String, val msisdn: String) :
        NavDirections {
        override val actionId: Int = R.id.go_to_registration_completed

        /**
         * A new Bundle is built on every read, holding both the subtitle and the msisdn under the
         * keys the registration completed destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("subtitle", this.subtitle)
                result.putString("msisdn", this.msisdn)
                return result
            }

        override fun toString(): String {
            return "GoToLogin(subtitle=" + subtitle + ", msisdn=" + msisdn + ")"
        }
    }

    companion object {
        /**
         * Callers only ever get the NavDirections interface, since GoToLogin is private.
         */
        fun goToLogin(subtitle: String, msisdn: String): NavDirections =
            GoToLogin(subtitle, msisdn)

    }
}
