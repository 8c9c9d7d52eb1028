/*
 * Drives the forgotten-password form. Two input LiveData feed per-field validation results and,
 * together with a loading flag, a submit-enabled flag. On submit it asks the authentication
 * manager to reset the password and then clear stored user data. It then emits either a one-shot
 * request carrying both inputs or a one-shot error.
 */
package ie.evmeto.forgottenpassword

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ie.evmeto.login.AuthenticationManager
import ie.evmeto.resetpassword.data.ResetPasswordRequest
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateCondition
import one.adastra.base.viewmodel.BaseViewModel

class ForgottenPasswordVM(
    private val authenticationManager: AuthenticationManager
) : BaseViewModel() {

    // This relies on setErrorTexts called after view created.
    private lateinit var mobileNumberValidationErrorText: String
    private lateinit var maidenNameValidationErrorText: String

    private val mobileNumberData = MutableLiveData<String>()
    private val maidenNameData = MutableLiveData<String>()

    /**
     * Recomputed for each new input value, and only while something observes the error LiveData.
     */
    private val mobileNumberError =
        mobileNumberData.map {
            validateCondition(mobileNumberIsValid(it), mobileNumberValidationErrorText)
        }

    private val maidenNameError = maidenNameData.map {
        validateCondition(maidenNameIsValid(it), maidenNameValidationErrorText)
    }

    private val loadingData = MutableLiveData<Boolean>()

    /**
     * state.loading != true treats null, before any request, as not loading, so valid inputs
     * enable submit; while loading is true, submit stays disabled.
     */
    private val submitEnabled =
        (
            CombinedResetPasswordLiveData(mobileNumberData, maidenNameData, loadingData)
        ).map { state ->
            isFormValid(state.mobileNumber, state.maidenName) && state.loading != true
        }

    private val resetPasswordRequests = SingleLiveEvent<ResetPasswordRequest>()

    private val requestErrors = SingleLiveEvent<Throwable>()

    private val backEvents = SingleLiveEvent<Unit>()

    fun getResetPasswordRequests(): SingleLiveEvent<ResetPasswordRequest> {
        return resetPasswordRequests
    }

    fun getMaidenNameData(): MutableLiveData<String> {
        return maidenNameData
    }

    fun getMaidenNameError(): LiveData<ValidationResult> {
        return maidenNameError
    }

    fun getMobileNumberData(): MutableLiveData<String> {
        return mobileNumberData
    }

    fun getMobileNumberError(): LiveData<ValidationResult> {
        return mobileNumberError
    }

    fun getBackEvents(): SingleLiveEvent<Unit> {
        return backEvents
    }

    fun getLoading(): LiveData<Boolean> {
        return loadingData
    }

    fun getRequestErrors(): SingleLiveEvent<Throwable> {
        return requestErrors
    }

    fun getSubmitEnabled(): LiveData<Boolean> {
        return submitEnabled
    }

    fun onBackClicked() {
        backEvents.call()
    }

    fun onSubmitButtonClicked() {
        // requireNotNull throws IllegalArgumentException if either field was never set. Loading is
        // posted true on subscribe and false once the reset call succeeds or fails, before
        // clearUserData runs. Success fires only after clearUserData completes.
        execute(
            authenticationManager.resetPassword(
                requireNotNull(mobileNumberData.value),
                requireNotNull(maidenNameData.value)
            )
                .doOnSubscribe { loadingData.postValue(true) }
                .doOnEvent { _, _ -> loadingData.postValue(false) }
                .flatMapCompletable { authenticationManager.clearUserData() },
            {
                // The inputs are read again at success time; ResetPasswordRequest takes the maiden
                // name first.
                resetPasswordRequests.value = ResetPasswordRequest(
                    requireNotNull(maidenNameData.value),
                    requireNotNull(mobileNumberData.value)
                )
            },
            {
                // Failures from either the reset call or clearUserData arrive here as a one-shot
                // event.
                requestErrors.value = it
            }
        )
    }

    fun setErrorTexts(mobileNumberErrorText: String, maidenNameErrorText: String) {
        this.mobileNumberValidationErrorText = mobileNumberErrorText
        this.maidenNameValidationErrorText = maidenNameErrorText
    }

    fun isFormValid(mobileNumber: String?, maidenName: String?): Boolean {
        return mobileNumberIsValid(mobileNumber) && maidenNameIsValid(maidenName)
    }

    fun maidenNameIsValid(maidenName: String?): Boolean {
        // Null or whitespace-only names are invalid.
        return maidenName?.isNotBlank() ?: false
    }

    fun mobileNumberIsValid(mobileNumber: String?): Boolean {
        // Null becomes an empty string, which Patterns.PHONE cannot match; matches() requires the
        // whole input, not just a substring, to fit the pattern.
        return Patterns.PHONE.matcher(mobileNumber.orEmpty()).matches()
    }
}
