/*
 * Shows the system biometric prompt when the view model asks for it, and finishes setup either
 * after a successful scan or when the view model signals to proceed. How it finishes depends on
 * the pinContext navigation argument. In CREATE_PIN_LOGIN the view model looks up the user and
 * emits one of two navigation events. In any other context the fragment pops back to pinFragment.
 * Observers are bound in onViewCreated, so view model events reach the fragment only once its view
 * exists.
 */
package ie.evmeto.pin.biometricSetup

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricPrompt
import androidx.navigation.fragment.navArgs
import com.tmi.selfcare.R
import ie.evmeto.databinding.BiometricSetupBinding
import ie.evmeto.pin.data.PinContext
import one.adastra.base.view.BaseViewModelFragment

class BiometricSetupFragment :
    BaseViewModelFragment<BiometricSetupBinding, BiometricSetupVM>(
        layoutId = R.layout.fragment_biometric_setup,
        viewModelClass = BiometricSetupVM::class,
    ) {

    private val args: BiometricSetupFragmentArgs by navArgs()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindObservers()
    }

    private fun createAuthCallback(): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                // The flag is stored only on success; errors and the negative button keep the base
                // callback's empty behaviour, so biometrics stay off.
                viewModel.markBiometricsEnabled()
                onSetupComplete()
            }
        }
    }

    private fun onSetupComplete() {
        // Only a login-time PIN creation continues forward into the app; settings and other
        // contexts return to the PIN screen.
        if (args.pinContext == PinContext.CREATE_PIN_LOGIN) {
            viewModel.observeAuthentication()
        } else {
            popBackStackTo(R.id.pinFragment, true)
        }
    }

    private fun bindObservers() {
        observeLiveData(viewModel.biometricPromptEvent) { showBiometricPrompt() }
        observeLiveData(viewModel.proceedEvent) { onSetupComplete() }
        observeLiveData(viewModel.navigateEvent) { navigateWithAnim(BiometricSetupFragmentDirections.toBalances()) }
        observeLiveData(viewModel.msisdnEvent) { navigateWithAnim(BiometricSetupFragmentDirections.toOnboarding(it)) }
    }

    private fun showBiometricPrompt() {
        val promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(getString(R.string.biometric_prompt_title))
                .setDescription(getString(R.string.biometric_prompt_description))
                .setNegativeButtonText(getString(R.string.biometric_prompt_cancel_button_label))
                .build()

        // A new prompt and callback are built for each request, so each result acts on this
        // fragment's current args and view model.
        BiometricPrompt(this, createAuthCallback()).authenticate(promptInfo)
    }
}
