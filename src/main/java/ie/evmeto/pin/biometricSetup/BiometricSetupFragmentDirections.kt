/*
 * Builds the navigation actions out of biometric setup: one to balances with no arguments, and one
 * to onboarding that carries the msisdn.
 */
package ie.evmeto.pin.biometricSetup

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class BiometricSetupFragmentDirections {
    companion object {
        fun toBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)

        fun toOnboarding(msisdn: String): NavDirections = GoToOnboarding(msisdn)
    }

    data class GoToOnboarding(val msisdn: String) : NavDirections {
        override val actionId: Int get() = R.id.go_to_onboarding

        /**
         * A fresh Bundle is built on each read, with the msisdn stored under the key "msisdn".
         */
        override val arguments: Bundle get() =
            Bundle().apply {
                putString("msisdn", this@GoToOnboarding.msisdn)
            }
    }
}
