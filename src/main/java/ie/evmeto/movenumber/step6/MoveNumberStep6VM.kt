/*
 * Backs the final step of the number move. Cancelling deletes the pending move request through the
 * repository, resets the shared move-number data and then signals the fragment. Dismissing only
 * fires a success event. The loading flag is raised on subscribe and lowered on error.
 */
package ie.evmeto.movenumber.step6

import androidx.lifecycle.MutableLiveData
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.repository.MoveNumberRepository
import ie.evmeto.view.ErrorType
import ie.evmeto.view.VerificationError
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class MoveNumberStep6VM(
    private val moveNumberSharedDataManager: MoveNumberViewModel,
    private val moveNumberRepository: MoveNumberRepository
) : BaseViewModel() {

    val loading = MutableLiveData<Boolean>()
    val errorEvent = SingleLiveEvent<ErrorType>()
    val successEvent = SingleLiveEvent<Unit>()
    val cancelSuccessEvent = SingleLiveEvent<Unit>()

    fun getSharedDataManager() = moveNumberSharedDataManager

    fun cancelRequest() {
        execute(
            moveNumberRepository.deleteMoveNumberRequest()
                .doOnSubscribe {
                    loading.postValue(true)
                }
                .doOnError {
                    loading.postValue(false)
                },
            {
                // Reset happens before the event, so the screen it leads to sees the cleared
                // shared data.
                moveNumberSharedDataManager.reset()
                cancelSuccessEvent.call()
            },
            {
                errorEvent.value = VerificationError
            }
        )
    }

    /**
     * Makes no repository call; it only relays the dismissal to the fragment as a one-shot event.
     */
    fun dismissSuccess() {
        successEvent.call()
    }
}
