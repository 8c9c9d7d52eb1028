/*
 * Security settings screen that shows the biometrics card only when strong biometric
 * authentication is available. It turns the view model's events into a biometric prompt or into
 * navigation to the PIN screen. Outcomes come back two ways, through the prompt's authentication
 * callback and through the PIN screen's fragment result, and both are applied to the view model.
 * The result listener is registered in onCreate so that it exists before the PIN screen returns.
 */
package ie.evmeto.security

import android.os.Bundle
import android.view.View
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.PromptInfo
import androidx.fragment.app.setFragmentResultListener
import com.tmi.selfcare.R
import ie.evmeto.databinding.SecuritySettingsBaseBinding
import one.adastra.base.view.BaseViewModelFragment

class SecuritySettingsFragment : BaseViewModelFragment<SecuritySettingsBaseBinding, SecuritySettingsVM>(R.layout.fragment_security_settings, SecuritySettingsVM::class) {

    /**
     * Lazy because requireContext only works once the fragment is attached; the answer is computed
     * once and then cached for the fragment's lifetime.
     */
    private val biometricSupported by lazy {
        BiometricManager.from(requireContext()).canAuthenticate(Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The PIN screen reports back under this key; a verified PIN turns biometrics off,
        // an unverified biometric result flips the toggle back to its previous value.
        setFragmentResultListener("key_pin_fragment_result") { _, resultBundle ->
            if (resultBundle.containsKey("key_pin_verified")) {
                if (resultBundle.getBoolean("key_pin_verified")) {
                    // Writes only the stored preference; the biometric flow keeps its current
                    // value.
                    viewModel.updateBiometricsEnabled(false)
                } else {
                    viewModel.toggleBiometricEnabled()
                }
            }
            // getBoolean gives false for a missing key, so only an explicit true clears the user
            // data.
            if (resultBundle.getBoolean("key_pin_delete_verified")) {
                viewModel.deletePin()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        // Uses the cached support check, so the card's visibility is fixed for the life of this
        // fragment.
        binding.cardBiometrics.visibility = if (isBiometricSupported) View.VISIBLE else View.GONE
    }

    private fun createAuthCallback() = object : AuthenticationCallback() {
        // Any error, including the user pressing the negative button, flips the toggle back.
        // onAuthenticationFailed is not overridden, so a single unrecognised attempt leaves the
        // prompt open.
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            viewModel.toggleBiometricEnabled()
        }

        override fun onAuthenticationSucceeded(result: AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            // Sets the flow and the stored preference together.
            viewModel.setBiometricEnabled(true)
        }
    }

    private val isBiometricSupported: Boolean
        get() = biometricSupported

    private fun observeViewModel() {
        observeLiveData(viewModel.getBiometricEvent()) {
            promptBiometric()
        }
        observeLiveData(viewModel.getPinEvent()) {
            navigateWithAnim(PinNavigation.directionsFor(it))
        }
    }

    private fun promptBiometric() {
        val promptInfo: PromptInfo = PromptInfo.Builder()
            .setTitle(getString(R.string.biometric_prompt_title))
            .setDescription(getString(R.string.biometric_prompt_description))
            .setNegativeButtonText(getString(R.string.biometric_prompt_cancel_button_label))
            .build()
        // Each request builds a new prompt and callback, attached to this fragment.
        val biometricPrompt = BiometricPrompt(this, createAuthCallback())
        biometricPrompt.authenticate(promptInfo)
    }
}
