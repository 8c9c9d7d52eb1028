/*
 * Login screen that turns view-model events into navigation to registration, forgotten password,
 * onboarding, roaming guide, balances or PIN setup, and toggles password visibility. Set-up that
 * must happen once per fragment lives in onCreate. Observers are attached in onViewCreated, so
 * each new view gets them. A result from the PIN setup screen can also resume the view model's
 * post-login routing.
 */
package ie.evmeto.login

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResultListener
import com.tmi.selfcare.R
import ie.evmeto.databinding.LoginBinding
import one.adastra.base.util.togglePasswordVisibility
import one.adastra.base.view.BaseViewModelFragment

class LoginFragment : BaseViewModelFragment<LoginBinding, LoginVM>(R.layout.fragment_login, LoginVM::class) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the listener is set once per fragment rather than once per
        // view.
        registerResultListener()
        // Enabled from the start, so a back press finishes the whole activity instead of popping
        // the back stack.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                activity?.finish()
            }
        }
        // With this fragment as owner, the callback is active only while the fragment is started
        // and is removed when it is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        // Called once per fragment creation, unlike hideError(), which runs on every new view.
        viewModel.observeUserData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel()
    }

    private fun bindViewModel() {
        viewModel.hideError()
        observeLiveData(viewModel.navigateRegisterEvent) {
            navigateWithAnim(LoginDirections.toRegisterNumber())
        }
        observeLiveData(viewModel.navigateForgotPasswordEvent) {
            navigateWithAnim(LoginDirections.toForgottenPassword())
        }
        observeLiveData(viewModel.msisdnEvent) {
            // The value carried by msisdnEvent becomes the argument of the onboarding action.
            navigateWithAnim(LoginDirections.toOnboarding(it))
        }
        observeLiveData(viewModel.helpEvent) {
            navigateWithAnim(LoginDirections.toRoamingGuide())
        }
        observeLiveData(viewModel.navigateOnboardingEvent) {
            navigateWithAnim(LoginDirections.toBalances())
        }
        observeLiveData(viewModel.navigateSelfcareEvent) {
            navigateWithAnim(LoginDirections.toPinSetup())
        }
        observeLiveData(viewModel.passwordVisible, ::showPassword)
    }

    private fun registerResultListener() {
        setFragmentResultListener("key_pin_setup_fragment") { _, bundle ->
            if (bundle.getBoolean("key_bio_setup_declined")) {
                viewModel.routeAfterLogin()
            }
        }
    }

    private fun showPassword(reveal: Boolean) {
        with(binding) {
            passwordInput.togglePasswordVisibility(
                    reveal,
                    btnShowHidePassword,
                    R.string.button_hide_password,
                    R.string.button_show_password)
        }
    }
}
