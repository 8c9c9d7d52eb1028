/*
 * Shows the phone number entry screen and routes the user onward based on the registration status
 * reported by RegisterNumberVm. The property overrides supply the texts and keyboard type used by
 * the base fragment. onCreate gives the view model its error string, and onViewCreated subscribes
 * to three one-shot events. A number that still needs validation leads to the passcode screen, an
 * already registered number shows a dialog that pops back, and any other status goes straight to
 * main registration.
 */
package ie.evmeto.register.introduction

import android.os.Bundle
import android.text.InputType
import android.view.View
import androidx.navigation.fragment.findNavController
import com.tmi.selfcare.R
import ie.evmeto.base.DialogHelper
import ie.evmeto.databinding.RegistrationBindingBase
import ie.evmeto.register.introduction.base.BaseRegistrationInitFragment
import one.adastra.base.util.PhoneNumberFormatter

/**
 * Query phone number.
 */
class RegisterNumberFragment :
    BaseRegistrationInitFragment<RegistrationBindingBase, RegisterNumberVm>(RegisterNumberVm::class) {

    override val titleRes: Int
        get() = R.string.register_title
    override val subtitleRes: Int?
        get() = R.string.register_introduction

    override val hintRes: Int
        get() = R.string.register_phone_number
    override val errorMessageRes: Int
        get() = R.string.register_number_validation_error
    override val buttonTextRes: Int
        get() = R.string.register_register

    override val inputType: Int
        get() =
            InputType.TYPE_CLASS_PHONE

    override val furtherInfoRes: Int?
        get() = null

    override fun bindText() {
        super.bindText()
        // Register formatter
        binding.phoneEditText.addTextChangedListener(PhoneNumberFormatter())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before validate, which reads the lateinit phoneValidationError and would
        // throw if it were unset.
        viewModel.initialize(getString(R.string.register_number_error))
    }

    override fun onResume() {
        super.onResume()
        // Hide progress of a pending request.
        viewModel.resetState()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.requestNotValidatedEvent) {
            // Only the plain number string is passed on, so the passcode screen starts with
            // nothing but the number.
            navigateWithAnim(RegisterDirections.toRegisterPasscode(it))
        }
        observeLiveData(viewModel.registrationParamsEvent) {
            navigateWithAnim(RegisterDirections.toMainRegistration(it))
        }
        observeLiveData(viewModel.alreadyRegisteredEvent) {
            // Pressing OK pops this screen off the back stack.
            DialogHelper().showDialog(
                requireContext(), R.string.register_already_registered_dialog_title,
                R.string.register_already_registered_dialog_message,
                R.string.ok,
                null,
                onPositive = { findNavController().popBackStack() }
            )
        }
    }
}
