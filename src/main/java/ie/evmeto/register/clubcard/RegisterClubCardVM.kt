/*
 * Collects an optional club card number during registration, sends the registration request, then
 * loads marketing preferences for the user's msisdn. setRegistrationData must run before submit;
 * otherwise submit only fires invalidInputEvent. The first successful registration sets a flag, so
 * later submits skip registration and only reload preferences. Results reach the screen through
 * LiveData: error code 106 goes to clubcardErrorLiveData, other failures go to postError, and both
 * preference outcomes carry the msisdn.
 */
package ie.evmeto.register.clubcard

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ie.evmeto.api.model.ErrorResponse
import ie.evmeto.api.model.parseErrorResponse
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.login.AuthenticationManager.AuthenticationResult
import ie.evmeto.register.introduction.base.BaseRegistrationVM
import ie.evmeto.register.introduction.model.ValidationProgressLiveData
import ie.evmeto.register.main.RegistrationParams
import ie.evmeto.register.main.model.RegistrationRequest
import ie.evmeto.repository.AccountRepository
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.IdCardValidator
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.fireAndForget
import one.adastra.base.util.validateWith

class RegisterClubCardVM(
    private val authManager: AuthenticationManager,
    private val accountRepository: AccountRepository
) : BaseRegistrationVM() {

    /**
     * The getter builds a new ValidationProgressLiveData on every read. It combines
     * validateClubcardInput over inputText with progress visibility.
     */
    override val resultMediator
        get() = ValidationProgressLiveData(
            inputText.map { validateClubcardInput(it) },
            progressVisible
        )

    val invalidInputEvent = SingleLiveEvent<Unit>()
    val clubcardErrorLiveData = MutableLiveData<ErrorResponse>()
    val msisdnErrorEvent = SingleLiveEvent<String>()  // msisdn
    val msisdnSuccessEvent = SingleLiveEvent<String>() // msisdn

    private var registrationStarted = false
    private lateinit var registrationParams: RegistrationParams
    private lateinit var registrationRequest: RegistrationRequest

    override fun submit() {
        val clubcard = inputText.value
        if (!::registrationRequest.isInitialized) {
            invalidInputEvent.call()
            return
        }
        // Missing or blank input is stored as null, so the request carries no club card rather
        // than an empty one.
        registrationRequest.clubcard = clubcard?.let { it.ifBlank { null } }

        // Once a registration has succeeded, a resubmit only reloads marketing preferences, so the
        // request is never sent twice.
        if (!registrationStarted) {
            submitRegistration()
        } else {
            loadMarketingPreferences()
        }
    }

    fun setRegistrationData(
        registrationParams: RegistrationParams?,
        registrationRequest: RegistrationRequest?,
        initialClubCard: String?
    ) {
        if (registrationParams == null || registrationRequest == null) {
            invalidInputEvent.call()
            return
        }

        this.registrationParams = registrationParams
        this.registrationRequest = registrationRequest
        // A null initial club card becomes "", which validateClubcardInput treats as Valid.
        this.inputText.value = initialClubCard ?: ""
    }

    private fun submitRegistration() {
        showProgress()
        // Only two authentication results are handled. FULL_REGISTRATION sends an amend,
        // SELFCARE_REGISTRATION sends a new registration, and any other result throws.
        val call = when (registrationParams.authResult) {
            AuthenticationResult.FULL_REGISTRATION -> authManager.submitRegistrationAmend(registrationRequest)
            AuthenticationResult.SELFCARE_REGISTRATION -> {
                // This changes the shared request object, so country stays null on any later
                // retry.
                registrationRequest.country = null
                authManager.submitRegistration(registrationRequest)
            }
            else -> throw IllegalStateException("State not supported")
        }

        subscribeTo(
            call,
            ::onRegistrationSuccessful,
            ::onRegistrationFail
        )
    }

    private fun onRegistrationFail(error: Throwable) {
        hideProgress()
        val errorResponse = error.parseErrorResponse()
        // errorCode is converted with toInt and compared to 106. A null parse result or any other
        // code falls through to postError.
        if (errorResponse?.errorCode?.toInt() == 106) {
            clubcardErrorLiveData.value = errorResponse
        } else {
            postError(error)
        }
    }

    private fun onRegistrationSuccessful() {
        // Set before confirmation so a retry skips registration even if insertUserData fails.
        registrationStarted = true
        // The result of insertUserData is ignored. doFinally loads marketing preferences whether
        // the insert succeeds or fails.
        authManager.insertUserData(registrationParams.msisdn)
            .doFinally { loadMarketingPreferences() }
            .fireAndForget()
    }

    private fun loadMarketingPreferences() {
        showProgress()
        // Success sets the event value directly, while failure uses postValue. Both pass the
        // msisdn from registrationParams.
        subscribeTo(accountRepository.getMarketingPreferences(registrationParams.msisdn),
            { msisdnSuccessEvent.value = registrationParams.msisdn },
            { msisdnErrorEvent.postValue(registrationParams.msisdn) })
    }

    companion object {
        /**
         * Blank input counts as Valid because the club card is optional. Any other input is
         * checked with IdCardValidator.
         */
        fun validateClubcardInput(input: String): ValidationResult {
            return if (input.isBlank()) Valid else validateWith(input, IdCardValidator)
        }
    }

    override fun validate(input: String): ValidationResult {
        // Inputs shorter than 18 characters count as Valid, so a 17-character entry passes and
        // IdCardValidator only runs from 18 characters on.
        return if (input.length < 18) Valid else validateWith(input, IdCardValidator)
    }
}
