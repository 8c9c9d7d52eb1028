/*
 * Builds the action-only navigation step that the payment success button uses to open the balances
 * screen.
 */
package ie.evmeto.billing.pay.web

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class BalancesNavigation {

    companion object {

        fun toBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)

    }

}
