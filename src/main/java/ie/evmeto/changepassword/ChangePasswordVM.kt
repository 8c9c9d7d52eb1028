/*
 * Holds the change-password form and its progress flag, and sends the password change through the
 * account repository. The form and the progress flag both feed a ChangePasswordState, so
 * validation reacts to each; success fires a one-shot back-navigation event and any failure fires
 * a generic error message.
 */
package ie.evmeto.changepassword

import androidx.lifecycle.MutableLiveData
import ie.evmeto.changepassword.model.ChangePasswordForm
import ie.evmeto.changepassword.model.ChangePasswordState
import ie.evmeto.repository.AccountRepository
import ie.evmeto.view.ErrorType
import ie.evmeto.view.GenericError
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class ChangePasswordVM(
    private val accountRepository: AccountRepository
) :
    BaseViewModel() {

    val inProgress = MutableLiveData<Boolean>().apply { value = false }
    val changePasswordForm: ChangePasswordForm = ChangePasswordForm()
    val formState = ChangePasswordState(changePasswordForm, inProgress)
    val navigateBackEvent: SingleLiveEvent<Unit> = SingleLiveEvent()
    val messageEvent = SingleLiveEvent<ErrorType>()

    fun submitChangePassword() {
        // Ignores taps while a request is running, so a second submit cannot start a parallel
        // change.
        if (inProgress.value == true) {
            return
        }
        // Both password fields must be set; requireNotNull throws IllegalArgumentException if
        // either is null.
        val request = accountRepository.changePassword(
            requireNotNull(changePasswordForm.currentPassword.value),
            requireNotNull(changePasswordForm.newPassword.value),
        )
            .doOnSubscribe {
                inProgress.postValue(true)
            }
            .doFinally {
                inProgress.postValue(false)
            }
        request.subscribeCompletable(
            onSuccess = { navigateBackEvent.call() },
            onError = { messageEvent.value = GenericError }
        )
    }
}
