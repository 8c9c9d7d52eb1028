/*
 * Navigation actions from the completion screen; the only route here leads to the balances screen.
 */
package ie.evmeto.topups.completion

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class TopUpCompletionFragmentDirections private constructor() {
  companion object {
    fun actionToBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)
  }

}
