/*
 * Sends the collected move-number choices to the repository to confirm the move and reports the
 * outcome as one-shot events for the fourth screen. While the request runs, loading is true. A
 * successful reply also records in the shared state whether the move can still be cancelled.
 */
package ie.evmeto.movenumber.step4

import androidx.lifecycle.MutableLiveData
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.repository.MoveNumberRepository
import ie.evmeto.view.ErrorType
import ie.evmeto.view.GenericError
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class MoveNumberStep4VM(moveNumberSharedDataManager: MoveNumberViewModel, val moveNumberRepository: MoveNumberRepository) : BaseViewModel()
{
    val sharedDataManager = moveNumberSharedDataManager

    val backEvent = SingleLiveEvent<Unit>()
    val continueEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<ErrorType>()

    val loading = MutableLiveData<Boolean>()

    fun onConfirmClicked()
    {
        // A bill account number is sent only when the post-pay value is exactly true; otherwise
        // null goes through.
        val postPayNumber = if (sharedDataManager.getIsPostPayChecked().value == true)
        {
            sharedDataManager.getBillAccountNumber().value
        }
        else null

        // requireNotNull throws before any request starts when no number to move is stored.
        // doOnEvent clears loading on both success and error.
        subscribe(
            moveNumberRepository.confirmMoveNumber(
                requireNotNull(sharedDataManager.getNumberToMove().value),
                sharedDataManager.getIsMultiplePersonAccountYesChecked().value ?: false,
                sharedDataManager.getIsPostPayChecked().value ?: false,
                postPayNumber,
                sharedDataManager.getMoveDateTime().time)
                .doOnSubscribe { loading.postValue(true) }
                .doOnEvent { _, _ -> loading.postValue(false) },
            { portNumberStatus ->
                sharedDataManager.getIsPortNumberCancelable().value = portNumberStatus.getCancellable()
                continueEvent.call() },
            { errorEvent.value = GenericError }
        )
    }

    fun onBackClicked()
    {
        backEvent.call()
    }
}
