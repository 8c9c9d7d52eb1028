/*
 * Drives the reset-password form: it checks the new password against each PasswordRule, gates the
 * submit button and runs a three-step chain. verifyCode signs in with the phone number and the
 * one-time code; on success resetPassword changes the password using that code as the current one;
 * on success login signs in with the new password. loadingState, errorEventState and the
 * single-fire events carry each outcome to the screen. maidenName, phoneNumber and the texts from
 * setErrorTexts must be assigned before these paths read them, or lateinit access throws.
 */
package ie.evmeto.resetpassword

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import ie.evmeto.api.model.parseErrorResponse
import ie.evmeto.extension.removeWhitespace
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.password.PasswordRequirement
import ie.evmeto.password.PasswordRule
import ie.evmeto.repository.AccountRepository
import ie.evmeto.resetpassword.model.ResetPasswordForm
import ie.evmeto.view.AccountLockedError
import ie.evmeto.view.ErrorType
import ie.evmeto.view.GenericError
import ie.evmeto.view.ResetPasswordError
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.ErrorMessage
import one.adastra.base.util.Valid
import one.adastra.base.viewmodel.BaseViewModel

class ResetPasswordVM(
        private val accountRepository: AccountRepository,
        private val authenticationManager: AuthenticationManager,
) : BaseViewModel() {

    val formState = ResetPasswordForm()
    val passwordRequirements = MutableLiveData<List<PasswordRequirement>>()

    private val loadingState = MutableStateFlow(false)
    val isLoading = loadingState.asLiveData()

    private val errorEventState = MutableStateFlow<ErrorMessage?>(null)
    val errorMessage = errorEventState.asLiveData()

    /**
     * Logins strip whitespace from phoneNumber, while resendOtp passes it as stored.
     */
    lateinit var maidenName: String
    lateinit var phoneNumber: String

    /**
     * True only when both password fields match, every requirement is satisfied and the code is
     * not blank; combine emits nothing until each source has produced a value, so the button state
     * stays unset until passwordRequirements is first filled.
     */
    val buttonEnabled = combine(
            formState.otp,
            formState.newPassword,
            formState.confirmationPassword,
            passwordRequirements.asFlow()
    ) { otp, newPassword, confirmationPassword, requirements ->
        newPassword == confirmationPassword &&
                requirements.all { it.isSatisfied } &&
                otp.isNotBlank()
    }.asLiveData()

    /**
     * incorrectOldPasswordError is shown both for a rejected code in verifyCode and for error code
     * 29 in resetPassword.
     */
    lateinit var passwordDontMatchError: String
    lateinit var incorrectOldPasswordError: String
    /**
     * An empty confirmation counts as Valid so nothing shows before the user types; for example
     * new "abc" with confirmation "ab" yields the mismatch message.
     */
    val confirmPasswordErrorVisible = formState.newPassword.combine(formState.confirmationPassword) { new, confirmation ->
        when {
            confirmation.isEmpty() -> Valid
            new == confirmation -> Valid
            else -> ErrorMessage(passwordDontMatchError)
        }
    }.asLiveData()

    /**
     * Carries the error screen to open, consumed once by the observer.
     */
    val navigationEvents = SingleLiveEvent<ErrorType>()
    val loginSuccessEvents = SingleLiveEvent<Unit>()
    val passwordResetSuccessEvents = SingleLiveEvent<Unit>()

    init {
        initPasswordValidation()
    }

    fun clearErrorMessage() {
        errorEventState.value = null
    }

    fun setErrorTexts(incorrectPasswordText: String, passwordsDontMatchText: String) {
        passwordDontMatchError = passwordsDontMatchText
        incorrectOldPasswordError = incorrectPasswordText
    }

    /**
     * Rebuilds the whole requirement list on each new password; collectLatest drops an unfinished
     * mapping when a newer value arrives.
     */
    private fun initPasswordValidation() {
        viewModelScope.launch {
            formState.newPassword.collectLatest { password ->
                passwordRequirements.value = PasswordRule.values().map {
                    PasswordRequirement.check(password, it)
                }
            }
        }
    }

    /**
     * Last step of the chain, reached only after the password change succeeded. Loading is cleared
     * on either outcome; success fires loginSuccessEvents, while failure fires
     * passwordResetSuccessEvents instead.
     */
    private fun login() {
        authenticationManager.loginUser(
                msisdn = phoneNumber.removeWhitespace(),
                password = requireNotNull(formState.newPassword.value),
                stayLoggedIn = false
        )
                .doOnEvent { _, _ ->
                    loadingState.value = false
                }
                .subscribeSingle(
                        { loginSuccessEvents.call() },
                        { passwordResetSuccessEvents.call() }
                )
    }

    /**
     * Uses a sign-in to test the one-time code without touching loadingState. Only error code
     * "401" sets a message; any other failure leaves state unchanged.
     */
    fun verifyCode() {
        authenticationManager.loginUser(
                msisdn = phoneNumber.removeWhitespace(),
                // The OTP is sent in place of the password.
                password = requireNotNull(formState.otp.value),
                stayLoggedIn = false
        ).subscribeSingle(
                { resetPassword() },
                {
                    val errorCode = it.parseErrorResponse()?.errorCode

                    if (errorCode == "401") {
                        errorEventState.value = ErrorMessage(incorrectOldPasswordError)
                    }
                }
        )
    }

    /**
     * The guard skips a resend while a request is in flight; loading is raised on subscribe and
     * cleared on both outcomes, and failure navigates to ResetPasswordError.
     */
    fun resendOtp() {
        if (loadingState.value) {
            return
        }
        authenticationManager.resetPassword(
                msisdn = phoneNumber,
                maidenName = maidenName
        )
                .doOnSubscribe { loadingState.value = true }
                .subscribeSingle(
                        onSuccess = { loadingState.value = false },
                        onError = {
                            loadingState.value = false
                            navigationEvents.value = ResetPasswordError
                        }
                )
    }

    /**
     * Loading is raised here and left on after success, because login clears it when the sign-in
     * finishes.
     */
    private fun resetPassword() {
        accountRepository.changePassword(
                currentPassword = requireNotNull(formState.otp.value),
                newPassword = requireNotNull(formState.newPassword.value)
        )
                .doOnSubscribe { loadingState.value = true }
                .subscribeCompletable(
                        { login() },
                        {
                            loadingState.value = false
                            // Code "29" shows the incorrect-code message inline, "27" opens
                            // AccountLockedError, and any other code or an unparsable response
                            // opens GenericError.
                            when (it.parseErrorResponse()?.errorCode) {
                                "29" -> errorEventState.value = ErrorMessage(incorrectOldPasswordError)
                                "27" -> navigationEvents.value = AccountLockedError
                                else -> navigationEvents.value = GenericError
                            }
                        }
                )
    }

    companion object
}
