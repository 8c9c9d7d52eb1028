/*
 * Loads the top-up history and exposes it through two LiveData fields. uiState moves to
 * LoadingState on each fetch, then to ContentState or a retryable ErrorState. history is updated
 * only on success, so after a failure it keeps the last list that loaded.
 */
package ie.evmeto.topups.history

import androidx.lifecycle.MutableLiveData
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.history.model.TopUpHistoryItem
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorType
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import one.adastra.base.viewmodel.BaseViewModel

class TopUpHistoryVM(
    private val topUpsRepository: TopUpRepository
) : BaseViewModel() {

    val uiState = MutableLiveData<UiState>()
    val history = MutableLiveData<List<TopUpHistoryItem>>()

    fun fetchData() {
        uiState.value = LoadingState

        topUpsRepository.getTopUpHistory()
            .subscribeManaged(this::topUpHistoryDownloadSuccess, this::topUpHistoryDownloadFail)
    }

    private fun topUpHistoryDownloadFail(t: Throwable) {
        t.printStackTrace()
        // The error state holds a reference to fetchData, so a retry reruns the whole load,
        // including the reset to LoadingState.
        uiState.value = ErrorState(ErrorType.CAN_RETRY, ::fetchData)
    }

    private fun topUpHistoryDownloadSuccess(data: List<TopUpHistoryItem>) {
        // uiState switches to content before the list arrives, so observers of both fields see the
        // state change first.
        uiState.value = ContentState
        history.value = data
    }
}
