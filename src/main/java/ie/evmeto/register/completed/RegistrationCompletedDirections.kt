/*
 * Builds the navigation actions that leave the registration completed screen. Onboarding carries
 * the msisdn in a Bundle, while login and balances use ActionOnlyNavDirections with no arguments.
 */
package ie.evmeto.register.completed

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class RegistrationCompletedDirections private constructor() {
  private data class GoToOnboarding(
    val msisdn: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.go_to_onboarding

    /**
     * Builds a new Bundle on every read, with the msisdn under the key "msisdn".
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("msisdn", this.msisdn)
      return result
    }
  }

  companion object {
    fun goToOnboarding(msisdn: String): NavDirections = GoToOnboarding(msisdn)

    fun goToLogin(): NavDirections = ActionOnlyNavDirections(R.id.go_to_login)

    fun goToBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)
  }
}
