/*
 * Checks a phone number's registration status and turns the answer into one of three single-shot
 * events for RegisterNumberFragment. The input starts prefilled, and validate accepts it only when
 * removeWhitespace yields 9 or 10 characters. submit shows progress and sends that string to
 * getRegistrationStatus. handleValidationResult then maps the answer: already registered, not yet
 * validated, or anything else wrapped in RegistrationParams. initialize must be called first so
 * the error text exists.
 */
package ie.evmeto.register.introduction

import android.util.Log
import ie.evmeto.extension.removeWhitespace
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.login.AuthenticationManager.AuthenticationResult
import ie.evmeto.register.introduction.base.BaseRegistrationVM
import ie.evmeto.register.main.RegistrationParams
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.ErrorMessage
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult

class RegisterNumberVm(
    private val authenticationManager: AuthenticationManager
) :
    BaseRegistrationVM() {

    val requestNotValidatedEvent = SingleLiveEvent<String>()
    val registrationParamsEvent = SingleLiveEvent<RegistrationParams>()
    val alreadyRegisteredEvent = SingleLiveEvent<Unit>()

    init {
        inputText.value = "08"
    }


    lateinit var phoneValidationError : String

    fun initialize(phoneValidationErrorMessage: String) {
        phoneValidationError = phoneValidationErrorMessage
    }

    /**
     * Requests the registration status of the entered number.
     */
    override fun submit() {
        // If the input is null, submit does nothing and no progress is shown.
        inputText.value?.let { phoneNumber ->
            // Normalize phone number.
            phoneNumber.removeWhitespace()?.let { normalizedNumber ->
                // Show progress dialog.
                showProgress()
                // Check the registration status of the number.
                executeSingle(authenticationManager.getRegistrationStatus(normalizedNumber),
                    {
                        handleValidationResult(it, normalizedNumber)
                    },
                    ::onGetRegistrationStatusFail)
            }
        }
    }

    private fun handleValidationResult(it: AuthenticationManager.AuthenticationResult, normalizedNumber: String) {
        Log.d("Response", "Arrived" )
        // The params are built for every result but are only posted in the else branch.
        val registrationParams = RegistrationParams(normalizedNumber, it)
        when (it) {
            // Already registered/activated, show dialog
            AuthenticationResult.NO_REGISTRATION_REQUIRED -> onAlreadyRegistered()

            // Not yet validated, ask for the passcode
            AuthenticationResult.REQUEST_NOT_VALIDATED -> postNotValidated(normalizedNumber)
            else -> postRegistrationParams(registrationParams)
        }
    }

    /**
     * Validates the given user input.
     */
    override fun validate(input: String): ValidationResult {
        // Normalize the entered number
        val normalizedNumber = inputText.value?.let { number ->
            number.removeWhitespace()
        }
        // validate reads inputText rather than its input argument. A null value, or a null result
        // from removeWhitespace, counts as length 0 and fails. A result of 9 or 10 characters
        // passes, while 8 or 11 fail.
        val expectedPhoneNumberLength = normalizedNumber?.length ?: 0
        if (expectedPhoneNumberLength !in 9..10) {
            return ErrorMessage(phoneValidationError)
        }
        return Valid
    }

    private fun onAlreadyRegistered() {
        // Progress is hidden only in this branch. The other two navigate away with progress still
        // shown, and the fragment's onResume calls resetState when it comes back.
        resetState()
        alreadyRegisteredEvent.call()
    }

    private fun postRegistrationParams(params: RegistrationParams) {
        registrationParamsEvent.postValue(params)
    }

    private fun postNotValidated(number: String) {
        requestNotValidatedEvent.postValue(number)
    }

    fun resetState() {
        hideProgress()
    }

    private fun onGetRegistrationStatusFail(it: Throwable) {
        it.printStackTrace()
        // Progress is not hidden on this path.
        postError(it)
    }
}
