/*
 * Drives step 1 by validating the number to move and the terms acceptance, and by fetching the
 * move-number status from the repository. fetchStatusInfo stores the fetched submitting and
 * cancellable flags in the shared MoveNumberViewModel. It then raises missingDataEvent or
 * exitEvent, or shows the content. continueIfValid checks the number and the payment type before
 * it raises nextStepEvent.
 */
package ie.evmeto.movenumber.step1

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.repository.MoveNumberRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorKind
import ie.evmeto.view.ErrorType
import ie.evmeto.view.ErrorState
import ie.evmeto.view.InvalidPhoneNumberState
import ie.evmeto.view.LoadingState
import ie.evmeto.view.NoPaymentTypeState
import ie.evmeto.view.UiState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.CombinedLiveData
import one.adastra.base.util.PhoneValidator
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith
import one.adastra.base.util.Valid
import one.adastra.base.viewmodel.BaseViewModel

class MoveNumberStep1VM(
    val moveNumberSharedDataManager: MoveNumberViewModel,
    private val moveNumberRepository: MoveNumberRepository
) : BaseViewModel() {

    val nextStepEvent = SingleLiveEvent<Unit>()
    val missingDataEvent = SingleLiveEvent<Unit>()
    val exitEvent = SingleLiveEvent<Unit>()

    val phoneNumber: LiveData<ValidationResult> =
        moveNumberSharedDataManager.getNumberToMove().map {
            validateWith(it, PhoneValidator)
        }

    val errorEvent = SingleLiveEvent<ErrorType>()
    val uiState = MutableLiveData<UiState>()

    val termsAccepted = MutableLiveData<Boolean>()
    val canContinue: LiveData<Boolean> =
        CombinedLiveData(phoneNumber, termsAccepted).map {
            // An unset or null termsAccepted counts as not accepted, so this is true only for a
            // Valid number and a box that has been ticked.
            it.first == Valid && it.second == true
        }

    fun fetchStatusInfo() {
        // setIsEnabled(false) runs only in the success callback, so after one successful fetch any
        // later call returns here at once.
        if (!moveNumberSharedDataManager.isEnabled()) return

        uiState.value = LoadingState
        executeRequest(moveNumberRepository.getMoveNumberStatus(),
            {
                moveNumberSharedDataManager.apply {
                    setIsSubmitting(it.isPi14Status())
                    setIsEnabled(false)
                    getIsPortNumberCancelable().value = it.getCancellable()
                }

                // Data with verified false or null leads to missing data (step 5), and verified
                // true leads to exit (step 6). With no data, the step 1 content is shown.
                if (it.hasData() && it.getVerified() != true) {
                    // call() raises the one-shot event here; it is used that way for every event
                    // in this flow.
                    missingDataEvent.call()
                } else if (it.hasData() && it.getVerified() == true) {
                    exitEvent.call()
                }
                else {
                    uiState.value = ContentState
                }
            }, { uiState.value = ErrorState(ErrorKind.Generic, ::fetchStatusInfo) }
        )
    }

    fun continueIfValid() {
        if (!checkPrerequisites()) return

        nextStepEvent.call()
    }

    private fun checkPrerequisites(): Boolean {
        // A null value, before the mapped number has emitted, also fails this check. The checks
        // stop at the first failure, so only one error is shown.
        if (phoneNumber.value != Valid) {
            errorEvent.value = InvalidPhoneNumberState
            return false
        } else if (moveNumberSharedDataManager.hasPaymentType().not()) {
            errorEvent.value = NoPaymentTypeState
            return false
        }
        return true
    }
}
