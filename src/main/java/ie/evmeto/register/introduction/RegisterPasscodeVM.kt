/*
 * Validates a passcode for a phone number and then registers the user, in two chained requests.
 * initialize supplies the phone number before submit runs. submit stores the passcode and calls
 * validatePasscode. Only when that succeeds does validationResultSuccessful call registerUser with
 * the same number and passcode. When registration completes, progress is hidden and
 * registrationParamsEvent carries the number and the result.
 */
package ie.evmeto.register.introduction

import ie.evmeto.login.AuthenticationManager
import ie.evmeto.login.AuthenticationManager.AuthenticationResult
import ie.evmeto.register.introduction.base.BaseRegistrationVM
import ie.evmeto.register.main.RegistrationParams
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.ErrorMessage
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult

class RegisterPasscodeVM(
    private val authenticationManager: AuthenticationManager
) : BaseRegistrationVM() {

    private lateinit var phoneNumber: String
    lateinit var passcode: String
    lateinit var passcodeValidationError : String

    val registrationParamsEvent = SingleLiveEvent<RegistrationParams>()

    fun initialize(passcodeValidationError: String, phoneNumber: String) {
        this.passcodeValidationError = passcodeValidationError
        this.phoneNumber = phoneNumber
    }

    /**
     * Validates the entered passcode for the phone number.
     */
    override fun submit() {
        inputText.value?.let { passcode ->
            this.passcode = passcode
            showProgress()
            // This is the first of two requests. Progress stays visible until registerUser
            // also completes.
            executeSingle(authenticationManager.validatePasscode(phoneNumber, passcode),
                ::validationResultSuccessful,
                ::validationRequestFail)
        }
    }

    override fun validate(input: String): ValidationResult {
        // Only empty input is rejected, with a fixed message; any non-empty string is Valid.
        if (input.isEmpty())
            return ErrorMessage("Must not be empty")
        return Valid
    }

    private fun validationRequestFail(throwable: Throwable) {
        throwable.printStackTrace()
        // A failed validatePasscode ends the chain here, so registerUser is never called.
        postError(throwable)
    }

    private fun validationResultSuccessful(it: AuthenticationResult) {
        executeAction(authenticationManager.registerUser(phoneNumber, passcode)) {
            // Successfully validated phone number and passcode.
            hideProgress()
            // The event is set directly with value rather than with postValue.
            registrationParamsEvent.value = RegistrationParams(phoneNumber, it)
        }
    }
}
