/*
 * Holds the state for entering and checking the move-number verification code, and for cancelling
 * the pending move request. The typed code flows from verificationCode into a non-blank
 * validation, and ValidationProgressLiveData combines that result with loading into uiState. Each
 * repository call is passed to execute with a success handler and a failure handler. Results reach
 * the fragment only as one-shot events.
 */
package ie.evmeto.movenumber.step5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import ie.evmeto.movenumber.MoveNumberViewModel
import ie.evmeto.register.introduction.model.ValidationProgressLiveData
import ie.evmeto.repository.MoveNumberRepository
import ie.evmeto.view.ErrorType
import ie.evmeto.view.VerificationError
import ie.evmeto.view.VerificationFailure
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.NonBlankValidator
import one.adastra.base.util.ValidationResult
import one.adastra.base.util.validateWith
import one.adastra.base.viewmodel.BaseViewModel

class MoveNumberStep5VM(
    private val moveNumberSharedDataManager: MoveNumberViewModel,
    private val moveNumberRepository: MoveNumberRepository
) : BaseViewModel() {

    val verifySuccessEvent = SingleLiveEvent<Unit>()
    val cancelSuccessEvent = SingleLiveEvent<Unit>()

    val verificationCode = MutableLiveData<String>()
    /**
     * Re-evaluated on every new code value, and it has no value until verificationCode is first
     * set.
     */
    val verificationState: LiveData<ValidationResult> = verificationCode.map {
        validateWith(it, NonBlankValidator)
    }

    val loading = MutableLiveData<Boolean>()
    val uiState = ValidationProgressLiveData(verificationState, loading)
    val errorEvent = SingleLiveEvent<ErrorType>()

    fun getSharedDataManager() = moveNumberSharedDataManager

    fun cancelRequest() {
        execute(
            moveNumberRepository.deleteMoveNumberRequest()
                .doOnSubscribe {
                    // Posted rather than set, so the update is accepted from whatever thread the
                    // subscription runs on.
                    loading.postValue(true)
                }
                .doOnError {
                    loading.postValue(false)
                },
            {
                // The shared data is reset before the event fires, so step 1 starts from cleared
                // shared state.
                moveNumberSharedDataManager.reset()
                cancelSuccessEvent.call()
            },
            {
                errorEvent.value = VerificationError
            }
        )
    }

    fun onVerifyCodeClicked() {
        // requireNotNull throws IllegalArgumentException here if verificationCode was never set,
        // before any request is built.
        execute(
            moveNumberRepository.verifyMoveNumber(requireNotNull(verificationCode.value))
                .doOnSubscribe {
                    loading.postValue(true)
                }
                .doOnError {
                    loading.postValue(false)
                },
            {
                verifySuccessEvent.call()
            },
            {
                errorEvent.value = VerificationFailure
            }
        )

    }
}
