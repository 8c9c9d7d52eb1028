/*
 * Gives the single argument-free navigation action that leaves the reset-password screen for
 * balances.
 */
package ie.evmeto.resetpassword

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class ResetPasswordFragmentDirections private constructor() {
  companion object {
    fun goToBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)
  }
}
