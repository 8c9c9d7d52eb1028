/*
 * Builds the navigation directions the login screen can follow. All but one factory wrap a fixed
 * action id with no arguments. Onboarding needs the phone number, so it returns
 * GoToOnboardingAction, which puts the number under the "msisdn" key in a new Bundle each time its
 * arguments are read.
 */
package ie.evmeto.login

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.tmi.selfcare.R

/**
 * The constructor is private, so callers reach these directions only through the companion
 * functions.
 */
public class LoginDirections private constructor() {
  public companion object {
    public fun toBalances(): NavDirections = ActionOnlyNavDirections(R.id.go_to_balances)

    public fun toRegisterNumber(): NavDirections = ActionOnlyNavDirections(R.id.go_to_register_number)

    public fun toOnboarding(msisdn: String): NavDirections = GoToOnboardingAction(msisdn)

    public fun toForgottenPassword(): NavDirections =
        ActionOnlyNavDirections(R.id.go_to_forgotten_password)

    public fun toRoamingGuide(): NavDirections = ActionOnlyNavDirections(R.id.go_to_roaming_guide)

    public fun toBiometricSetup(): NavDirections =
        ActionOnlyNavDirections(R.id.go_to_biometric_setup)

    public fun toPinSetup(): NavDirections = ActionOnlyNavDirections(R.id.go_to_pin_setup)
  }

  public data class GoToOnboardingAction(
    public val msisdn: String,
  ) : NavDirections {
    override public val actionId: Int = R.id.go_to_onboarding

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("msisdn", this.msisdn)
        return result
      }

    override public fun toString(): String = "GoToOnboarding(msisdn=$msisdn)"
  }
}
