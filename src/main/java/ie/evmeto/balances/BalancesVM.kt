/*
 * Exposes the balances screen to its view as LiveData state and one-shot SingleLiveEvents that the
 * view observes. observeBalanceChanges runs once, reads the rate-app record and, while the app is
 * unrated, may fire feedbackEvent and then bumps the launch count. updateBalanceState picks a
 * loading or content state based on whether a list is already held, loads the list when none is
 * held, and always refreshes the credit. A TRT purchase is two-step: authorisePurchase stores the
 * item and signals the view, then scrollTrtToVisible sends the stored item to purchaseTrt.
 */
package ie.evmeto.balances

import androidx.lifecycle.MutableLiveData
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import ie.evmeto.balances.model.BalanceListItem
import ie.evmeto.balances.model.BalanceWarning
import ie.evmeto.balances.model.BalanceWarningPagerData
import ie.evmeto.balances.model.TrtItem
import ie.evmeto.balances.model.WarningTarget
import ie.evmeto.base.NavigationVM
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorType
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import io.reactivex.rxjava3.core.Completable
import one.adastra.base.event.SingleLiveEvent

class BalancesVM(
    accountRepository: AccountRepository,
    private val sharedPrefs: PreferenceStore,
) : NavigationVM(accountRepository, sharedPrefs) {

    val balances = MutableLiveData<List<BalanceListItem>>()

    val addonsEvent = SingleLiveEvent<Unit>()
    val topUpEvent = SingleLiveEvent<Unit>()
    val transferEvent = SingleLiveEvent<Unit>()
    val warningEvent = SingleLiveEvent<Unit>()
    val screenState = MutableLiveData<UiState>()
    /**
     * True while a credit fetch started by fetchCredit is in flight. It is cleared on both success
     * and failure.
     */
    val loading2 = MutableLiveData<Boolean>()
    val feedbackEvent = SingleLiveEvent<Unit>()
    val upsellEvent = SingleLiveEvent<Unit>()
    val trtSelectEvent = SingleLiveEvent<Unit>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val promoEvent = SingleLiveEvent<Unit>()

    /**
     * Set by authorisePurchase and read by scrollTrtToVisible. Nothing here clears it.
     */
    private var selectedTrtItem: TrtItem? = null
    private var loadStarted = false

    fun observeBalanceChanges() {
        // The flag is never reset, so later calls do not subscribe a second time.
        if (loadStarted) return
        loadStarted = true
        subscribeStream(accountRepository.getRateAppEntity(), { entity ->
            if (!entity.rated) {
                // Ask for feedback on the 5th launch and on every 20th launch
                if (entity.launchCount > 0) {
                    // launchCount is the count before this launch is added. For example, 4 gives 5
                    // and 19 gives 20, both of which fire. A count of 0 is excluded by the check
                    // above.
                    if (entity.launchCount + 1 == 5 || (entity.launchCount + 1) % 20 == 0) {
                        feedbackEvent.call()
                    }
                }
                // This is only reached while unrated, so the launch count stops growing once the
                // app is rated.
                fetchBalances()
            }
        }, {
            throw it
        })
    }

    fun authorisePurchase(trtItem: TrtItem) {
        selectedTrtItem = trtItem
        trtSelectEvent.call()
    }

    /**
     * Only builds the Completable; purchaseTrt is what subscribes to it.
     */
    fun trtRequest(trtItem: TrtItem): Completable =
        accountRepository.deleteTrtApiCall(trtItem.msisdn)

    fun purchaseTrt(trtItem: TrtItem) {
        subscribeCompletable(trtRequest(trtItem), {
            // A failed purchase is only recorded to Crashlytics and leaves the screen state
            // unchanged.
            updateBalanceState()
            refreshEvent.call()
        }, { error ->
            Firebase.crashlytics.recordException(error)
        })
    }

    fun updateBalanceState() {
        val current = balances.value
        // With no list held, the full-screen loading state is shown. With a list held, the content
        // stays visible and loading2 marks the refresh.
        if (current.isNullOrEmpty()) {
            screenState.value = LoadingState
            loading2.value = false
            loadBalanceList()
        } else {
            screenState.value = ContentState
            loading2.value = true
        }
        fetchCredit()
    }

    fun scrollTrtToVisible(): Unit? {
        // Returns null when no item has been selected, and Unit otherwise.
        return selectedTrtItem?.let { purchaseTrt(it) }
    }

    fun findFirstSpecialIndex(): Int {
        val list = balances.value ?: return -1
        // Returns -1 both when no list has loaded and when the list has no warning pager entry.
        return list.indexOfFirst { it is BalanceWarningPagerData }
    }

    fun fetchBalances() {
        subscribeCompletable(accountRepository.increaseRateAppCount(), {
        }, {
            throw it
        })
    }

    fun loadBalanceList() {
        subscribeSingle(accountRepository.getUserInformation(), { items ->
            balances.value = items
            screenState.value = ContentState
        }, {
            // Retry goes through updateBalanceState. Because the list is still empty, this shows
            // loading and requests it again.
            screenState.value = ErrorState(ErrorType.GENERAL, {
                updateBalanceState()
            })
        })
    }

    fun openTopUp() {
        topUpEvent.call()
    }

    fun openTransfer() {
        transferEvent.call()
    }

    fun checkUsageThreshold(increaseBy: Int) {
        subscribeCompletable(accountRepository.saveRateSubmitted(), {
            // The upsell only fires after the save completes. For example, increaseBy 2 does
            // nothing and 3 fires it.
            if (increaseBy >= 3) {
                upsellEvent.call()
            }
        }, { error ->
            throw error
        })
    }

    fun fetchCredit() {
        loading2.value = true
        subscribeCompletable(accountRepository.getAccountBalances(), {
            loading2.value = false
        }, { error ->
            loading2.value = false
            screenState.value = ErrorState(ErrorType.GENERAL, {
                updateBalanceState()
            })
        })
    }

    fun checkPromoBanner() {
        // Shown at most once: only when no pin is stored and the shown flag is unset, after which
        // the flag is set.
        if (sharedPrefs.getUserPin().isEmpty() && !sharedPrefs.isPinDialogShown()) {
            promoEvent.call()
            sharedPrefs.markPinDialogShown()
        }
    }

    fun handleBalanceWarning(balanceWarning: BalanceWarning) {
        // Any target other than ADDONS goes to warningEvent.
        if (balanceWarning.target == WarningTarget.ADDONS) {
            addonsEvent.call()
        } else {
            warningEvent.call()
        }
    }

    companion object
}
