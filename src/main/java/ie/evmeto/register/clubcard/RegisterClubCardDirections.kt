/*
 * Builds the navigation actions that leave the club card registration screen. Each action pairs a
 * navigation action id with a Bundle of string arguments. The constructor and the action classes
 * are private, so callers only get NavDirections through the companion factory functions.
 */
package ie.evmeto.register.clubcard

import android.os.Bundle
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

class RegisterClubCardDirections private constructor() {
  private data class GoToRegistrationCompleted(
    val subtitle: String,
    val msisdn: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.go_to_registration_completed

    /**
     * Builds a new Bundle on every read. The keys "subtitle" and "msisdn" match the ones
     * RegistrationCompletedArgs.fromBundle requires.
     */
    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("subtitle", this.subtitle)
      result.putString("msisdn", this.msisdn)
      return result
    }
  }

  private data class GoToRegisterMarketingPreferences(
    val msisdn: String
  ) : NavDirections {
    override val actionId: Int get() = R.id.go_to_register_marketing_preferences

    override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("msisdn", this.msisdn)
      return result
    }
  }

  companion object {
    fun goToRegistrationCompleted(subtitle: String, msisdn: String): NavDirections =
            GoToRegistrationCompleted(subtitle, msisdn)

    fun goToRegisterMarketingPreferences(msisdn: String): NavDirections =
            GoToRegisterMarketingPreferences(msisdn)
  }
}
