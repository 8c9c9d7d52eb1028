/*
 * Supplies argument-free navigation actions from the intro screen to the balances and login
 * destinations, identified only by their action IDs.
 */
package ie.evmeto.intro

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class IntroFragmentDirections private constructor() {
    companion object {
        fun toBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)
        fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.go_to_login)
    }
}
