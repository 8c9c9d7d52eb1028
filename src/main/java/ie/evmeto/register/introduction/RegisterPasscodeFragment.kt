/*
 * Shows the passcode entry screen for a number that still needs validation, and moves to main
 * registration once RegisterPasscodeVM accepts it. onCreate reads the phone number from the
 * navigation arguments and hands it to the view model together with the error text. onViewCreated
 * then watches registrationParamsEvent and navigates with the params it carries.
 */
package ie.evmeto.register.introduction

import android.os.Bundle
import android.text.InputType
import android.view.View
import com.tmi.selfcare.R
import ie.evmeto.databinding.RegistrationBindingBase
import ie.evmeto.register.introduction.base.BaseRegistrationInitFragment

/**
 * Asks for the passcode of a phone number that is not yet validated.
 */
class RegisterPasscodeFragment :
    BaseRegistrationInitFragment<RegistrationBindingBase, RegisterPasscodeVM>(RegisterPasscodeVM::class) {

    override val titleRes: Int
        get() = R.string.register_passcode_title
    override val subtitleRes: Int?
        get() = null
    override val hintRes: Int
        get() = R.string.register_passcode
    override val errorMessageRes: Int
        get() = R.string.register_passcode_validation_error
    override val buttonTextRes: Int
        get() = R.string.register_next
    override val inputType: Int
        get() = InputType.TYPE_CLASS_TEXT
    override val furtherInfoRes: Int?
        get() = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Phone number passed from the previous destination.
        val phoneNumber = RegisterPasscodeFragmentArgs.fromBundle(
            arguments ?: throw IllegalStateException("Bundle must not be null")
        ).phoneNumber
        // This must come before any submit, because the view model's phoneNumber is lateinit and
        // reading it unset throws.
        viewModel.initialize(getString(R.string.register_passcode_error), phoneNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    private fun observeViewModel() {
        observeLiveData(viewModel.registrationParamsEvent) {
            // Phone number and passcode accepted.
            navigateWithAnim(MainRegistrationDirections.toMainRegistration(it))
        }
    }
}
