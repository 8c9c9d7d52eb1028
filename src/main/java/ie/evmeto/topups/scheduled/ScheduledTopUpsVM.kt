/*
 * Holds the list state and the pending removal for the scheduled top-ups screen. A fetch sets
 * loading and subscribes to the top-up repository. On success it posts content and the list; on
 * failure it posts an error state whose retry fetches again. Removal takes two steps: selectTopUp
 * stores the item and fires a dialog event, then confirmRemoveSelected deletes it through the
 * account repository. A successful delete fires the cancel event and reloads the list.
 */
package ie.evmeto.topups.scheduled

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.topups.scheduled.model.ScheduledTopUpItem
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorType
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import io.reactivex.rxjava3.core.Completable
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class ScheduledTopUpsVM(
    private val topUpsRepository: TopUpRepository,
    private val accountRepository: AccountRepository
): BaseViewModel() {

    /**
     * Null until the first tap and overwritten on every tap, so a confirmation removes the most
     * recently tapped item.
     */
    private var selectedTopUp: ScheduledTopUpItem? = null

    val uiState = MutableLiveData<UiState>()
    val topUpItems = MutableLiveData<List<ScheduledTopUpItem>>()

    val removeDialogRequested = SingleLiveEvent<Unit>()
    val cancelSucceeded = SingleLiveEvent<Unit>()

    private fun onScheduledTopUpsReceived(list: List<ScheduledTopUpItem>) {
        uiState.value = ContentState
        topUpItems.value = list
    }

    fun selectTopUp(topUpItem: ScheduledTopUpItem) {
        selectedTopUp = topUpItem
        // call() on the SingleLiveEvent is what fires it here, so each tap on an item asks for
        // the remove dialog.
        removeDialogRequested.call()
    }

    fun confirmRemoveSelected() {
        uiState.value = LoadingState
        // Removes the item stored by selectTopUp, not one passed in from the dialog.
        selectedTopUp?.let { removeTopUp(it) }
    }

    /////////////////////
    // Rx Dependencies //
    /////////////////////

    fun fetchScheduledTopUps() {
        uiState.value = LoadingState
        subscribeWithResult(topUpsRepository.getScheduledTopUps(), ::onScheduledTopUpsReceived, ::onScheduledTopUpDownloadFail)
    }

    private fun removeTopUp(topUp: ScheduledTopUpItem) {
        subscribeCompletable(deleteTopUp(topUp),
            { cancelSucceeded.call()
              // Reloading after the delete lets the list drop the removed item, and it sets
              // LoadingState again until the new list arrives.
              fetchScheduledTopUps() },
            {
                Firebase.crashlytics.recordException(it)
                // On failure it returns to ContentState so the current list shows again. No
                // refetch or success event happens in this case.
                uiState.value = ContentState })
    }

    /**
     * The delete request is keyed only by the item's msisdn.
     */
    private fun deleteTopUp(topUp: ScheduledTopUpItem): Completable = accountRepository.deleteTrtApiCall(topUp.msisdn)

    private fun onScheduledTopUpDownloadFail(e: Throwable) {
        e.printStackTrace()
        // The retry lambda in the error state re-runs the whole fetch, including the LoadingState
        // step.
        uiState.value = ErrorState(ErrorType.GET_MY_DETAILS) { fetchScheduledTopUps() }
    }
}
