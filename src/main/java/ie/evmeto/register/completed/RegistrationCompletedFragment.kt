/*
 * Shows the registration completed screen. It reads subtitle and msisdn from the navigation
 * arguments, hands them to the view model, and turns the view model's one-shot login, balances and
 * onboarding events into animated navigation.
 */
package ie.evmeto.register.completed

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegistrationCompletedBinding
import one.adastra.base.view.BaseViewModelFragment

class RegistrationCompletedFragment :
    BaseViewModelFragment<RegistrationCompletedBinding, RegistrationCompletedVM>(
        R.layout.fragment_registration_completed, RegistrationCompletedVM::class
    ) {
  private val navArgs by navArgs<RegistrationCompletedArgs>()

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // setup runs on every view creation, so clearMarketingPreferences fires again each time the
    // view is rebuilt.
    viewModel.setup(navArgs.subtitle, navArgs.msisdn)
    observeViewModel()
  }

  private fun observeViewModel() = with(viewModel) {
    observeLiveData(loginEvent) {
      navigateWithAnim(RegistrationCompletedDirections.goToLogin())
    }
    observeLiveData(balancesEvent) {
      navigateWithAnim(RegistrationCompletedDirections.goToBalances())
    }
    observeLiveData(onboardingEvent) {
      // it is the msisdn that the view model posts from the login result.
      navigateWithAnim(RegistrationCompletedDirections.goToOnboarding(it))
    }
  }
}
