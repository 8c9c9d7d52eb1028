/*
 * Validates the step 2 inputs held in the shared MoveNumberViewModel. continueIfValid raises
 * nextStepEvent only when checkPrerequisites passes; otherwise one error is set for the fragment.
 * goBack raises backEvent.
 */
package ie.evmeto.movenumber.step2

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.view.ErrorType
import ie.evmeto.view.InvalidBillAccountNumberState
import ie.evmeto.view.NoMultiplePersonState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.PhoneValidator
import one.adastra.base.util.Valid
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith
import one.adastra.base.viewmodel.BaseViewModel

class MoveNumberStep2VM(
    val moveNumberSharedDataManager: MoveNumberViewModel
) : BaseViewModel() {

    val backEvent = SingleLiveEvent<Unit>()
    val nextStepEvent = SingleLiveEvent<Unit>()

    /**
     * Validates the bill account number from the shared data using PhoneValidator.
     */
    val phoneNumber: LiveData<ValidationResult> =
        moveNumberSharedDataManager.getBillAccountNumber().map {
            validateWith(it, PhoneValidator)
        }

    val errorEvent = SingleLiveEvent<ErrorType>()

    fun continueIfValid() {
        if (!checkPrerequisites()) return

        nextStepEvent.call()
    }

    fun goBack() = backEvent.call()

    private fun checkPrerequisites(): Boolean {
        // The number is only required when post-pay is selected
        if (moveNumberSharedDataManager.isPostPaySelected() && phoneNumber.value != Valid) {
            errorEvent.value = InvalidBillAccountNumberState
            return false
        } else if (moveNumberSharedDataManager.hasMultiplePersonSelected().not()) {
            errorEvent.value = NoMultiplePersonState
            return false
        }

        return true
    }
}
