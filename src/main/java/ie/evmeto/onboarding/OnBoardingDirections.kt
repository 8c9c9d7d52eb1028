/*
 * Builds the navigation action from onboarding to balances; the private constructor blocks
 * creating instances.
 */
package ie.evmeto.onboarding

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class OnBoardingDirections private constructor() {
    companion object {
        fun actionToBalances(): NavDirections =
            ActionOnlyNavDirections(R.id.go_to_balances)
    }
}
