/*
 * Shows a PIN keypad that either creates a PIN or checks an existing one, with the navigation
 * argument's PinContext choosing the starting state and where the user goes next. Typed digits
 * reach the view model, and its events come back as dialogs, cleared input or a call to proceed. A
 * strong-biometric match also calls proceed, so both kinds of success share one exit. Contexts
 * that verify for a caller report back through a fragment result under KEY_PIN_RESULT.
 */
package ie.evmeto.pin

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.asLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.tmi.selfcare.R
import ie.evmeto.base.BaseFragment
import ie.evmeto.base.DialogHelper
import ie.evmeto.databinding.FragmentPinBinding
import ie.evmeto.pin.data.PinContext

class PinFragment : BaseFragment<FragmentPinBinding, PinViewModel>(
    R.layout.fragment_pin,
    PinViewModel::class
) {
    /**
     * Every branch in this fragment reads pinContext from here, so each PinContext value needs a
     * case in proceed and the back callback.
     */
    private val args: PinFragmentArgs by navArgs()
    /**
     * This is lazy because it needs a context. The first read must happen after the fragment is
     * attached. Only enrolled strong biometrics count as available.
     */
    private val isBiometricAvailable: Boolean by lazy {
        BiometricManager.from(requireContext()).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Only success is handled, so a cancelled or failed biometric attempt leaves the user on the
     * keypad to type the PIN.
     */
    private fun createAuthCallback() = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            super.onAuthenticationSucceeded(result)
            proceed()
        }
    }

    private fun createBackCallback() = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // While confirming a new PIN, back returns to the first entry step instead of leaving
            // the screen.
            if (viewModel.pinStateReadOnly.value == PinState.CONFIRMING) {
                viewModel.reset()
            } else {
                when (args.pinContext) {
                    PinContext.DISABLE_BIOMETRICS -> {
                        findNavController().popBackStack()
                        // The caller listening on KEY_PIN_RESULT gets false under
                        // KEY_PIN_VERIFIED, which tells it that verification was abandoned.
                        setFragmentResult(KEY_PIN_RESULT, bundleOf(KEY_PIN_VERIFIED to false))
                    }
                    // Back during verification closes the whole activity instead of returning to
                    // the screen underneath.
                    PinContext.VERIFY -> activity?.finish()
                    else -> findNavController().popBackStack()
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            observeLiveData(settingPromptEvent) { binding.pinEntryView.clearPin() }
            observeLiveData(pinSuccessEvent) { proceed() }
            // logout is passed as the dialog's callback; here the dialog uses the reset-PIN text,
            // while retryEvent below uses the sign-out text.
            observeLiveData(navigationEvent) {
                DialogHelper().showSimpleDialog(
                    requireContext(),
                    R.string.pin_reset_pin_dialog_message,
                    R.string.pin_reset_pin_dialog_positive_button_label,
                    R.string.pin_reset_pin_dialog_negative_button_label,
                    ::logout
                )
            }
            observeLiveData(retryEvent) {
                DialogHelper().showSimpleDialog(
                    requireContext(),
                    R.string.pin_verify_sign_out_dialog_message,
                    R.string.pin_verify_sign_out_positive_button_label,
                    R.string.pin_verify_sign_out_negative_button_label,
                    ::logout
                )
            }
            observeLiveData(changePinSuccessEvent) { popBackStackTo(R.id.pinFragment, true) }
            // Header and description are hidden while VERIFYING and shown in every other state. In
            // CHANGE_PIN they are never changed here and keep their layout visibility.
            observeLiveData(pinStateReadOnly.asLiveData()) {
                binding.apply {
                    if (args.pinContext != PinContext.CHANGE_PIN) {
                        textPinHeader.isVisible = pinStateReadOnly.value != PinState.VERIFYING
                        textPinDescription.isVisible = pinStateReadOnly.value != PinState.VERIFYING
                    }
                }
            }
        }
    }

    /**
     * Both typed-PIN success and biometric success end up here. For example, CREATE_PIN_LOGIN
     * without enrolled strong biometrics skips biometric setup and goes straight to balances.
     */
    private fun proceed() {
        when (args.pinContext) {
            PinContext.CREATE_PIN_LOGIN -> if (isBiometricAvailable) {
                navigateWithAnim(
                    PinFragmentDirections.goToBiometricSetup(
                        args.pinContext
                    )
                )
            } else {
                navigateWithAnim(PinFragmentDirections.goToBalances())
            }
            PinContext.CREATE_PIN_SETTINGS -> if (isBiometricAvailable) {
                navigateWithAnim(
                    PinFragmentDirections.goToBiometricSetup(
                        args.pinContext
                    )
                )
            } else {
                popBackStackTo(R.id.pinFragment, true)
            }
            PinContext.DISABLE_BIOMETRICS -> {
                setFragmentResult(KEY_PIN_RESULT, bundleOf(KEY_PIN_VERIFIED to true))
                findNavController().popBackStack()
            }
            PinContext.VERIFY -> findNavController().popBackStack()
            // CHANGE_PIN does not navigate here; it resets the view model, and the screen is left
            // only when changePinSuccessEvent fires.
            PinContext.CHANGE_PIN -> viewModel.reset()
            PinContext.DELETE -> {
                // Deletion uses its own key, so a listener on KEY_PIN_RESULT must check
                // KEY_PIN_DELETE_VERIFIED rather than KEY_PIN_VERIFIED.
                setFragmentResult(KEY_PIN_RESULT, bundleOf(KEY_PIN_DELETE_VERIFIED to true))
                findNavController().popBackStack()
            }
        }
    }

    private fun setupKeyboard() {
        // Contexts that check an existing PIN start in VERIFYING. Both create contexts leave the
        // view model's state untouched.
        when (args.pinContext) {
            PinContext.VERIFY -> {
                viewModel.setPinState(PinState.VERIFYING)
                // In VERIFY with a saved PIN, the biometric prompt opens straight away, without
                // waiting for the fingerprint key.
                if (viewModel.hasSavedPin()) showBiometricPrompt()
            }
            PinContext.CHANGE_PIN, PinContext.DISABLE_BIOMETRICS, PinContext.DELETE -> {
                viewModel.setPinState(PinState.VERIFYING)
            }
            else -> {
            }
        }

        binding.apply {
            pinKeyboard.apply {
                // The custom keypad writes its digits into the entry view's EditText through this
                // input connection.
                setInputConnection(pinEntryView.editText.onCreateInputConnection(EditorInfo()))
                // The fingerprint key appears only when all three conditions hold, which matches
                // when the prompt is opened automatically above.
                setFingerprintVisibility(
                    isBiometricAvailable && args.pinContext == PinContext.VERIFY && this@PinFragment.viewModel.hasSavedPin()
                )
                setOnFingerprintClicked { showBiometricPrompt() }
            }

            pinEntryView.setOnPinEnteredListener { content ->
                this@PinFragment.viewModel.onPinEntered(content)
            }
        }
    }

    private fun showBiometricPrompt() {
        // The fingerprint key can only be tapped when it is visible, and this check also stops any
        // prompt from being built on a device without enrolled strong biometrics.
        if (isBiometricAvailable) {
            BiometricPrompt(
                this,
                createAuthCallback()
            ).authenticate(
                BiometricPrompt.PromptInfo.Builder()
                    .setTitle(getString(R.string.biometric_prompt_title))
                    .setDescription(getString(R.string.biometric_prompt_description))
                    .setNegativeButtonText(getString(R.string.biometric_prompt_cancel_button_label))
                    .build()
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tying the callback to this fragment's lifecycle means it intercepts back only while the
        // fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, createBackCallback())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupKeyboard()
        observeViewModel()
        // pinContext reaches the view model only after setupKeyboard has set the initial state and
        // the observers are attached, and before observePinState is called.
        viewModel.pinContext = args.pinContext
        viewModel.observePinState()
    }

    companion object {
        /**
         * Callers listen on this key and read one of the two boolean keys below from the result
         * bundle.
         */
        const val KEY_PIN_RESULT = "key_pin_fragment_result"
        const val KEY_PIN_VERIFIED = "key_pin_verified"
        const val KEY_PIN_DELETE_VERIFIED = "key_pin_delete_verified"
    }
}
