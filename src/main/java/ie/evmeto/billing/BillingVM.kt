/*
 * Supplies the billing screen with its item list, a loading/content/error state and downloaded
 * bills. A fetch combines the billing history with the account balance into one list. A bill
 * request downloads one file by its reference and emits it as an event. Both paths set
 * LoadingState first, then ContentState on success or an ErrorState on failure.
 */
package ie.evmeto.billing

import androidx.lifecycle.MutableLiveData
import ie.evmeto.base.NavigationVM
import ie.evmeto.billing.model.BillingItem
import ie.evmeto.billing.model.DuePaymentItem
import ie.evmeto.billing.model.HistoryItem
import ie.evmeto.extension.isZeroAmount
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.DownloadFileData
import ie.evmeto.view.ContentState
import ie.evmeto.view.DownloadError
import ie.evmeto.view.ErrorState
import ie.evmeto.view.FetchError
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import io.reactivex.rxjava3.core.Flowable
import one.adastra.base.event.SingleLiveEvent
import java.math.BigDecimal

class BillingVM(accountRepository: AccountRepository, sharedPrefs: PreferenceStore) : NavigationVM(accountRepository, sharedPrefs) {

    val billingHistoryLiveData = MutableLiveData<List<BillingItem>>()
    val uiStateLiveData = MutableLiveData<UiState>()
    val billDownloadEvent = SingleLiveEvent<DownloadFileData>()

    fun fetchBillingData() {
        uiStateLiveData.value = LoadingState
        val balanceFlow = accountRepository.getBalancesFlowable()
        // zip pairs the two streams' emissions by position, so a list is built only once both
        // history and balance have arrived. An error from either source ends the zipped stream.
        Flowable.zip(
            accountRepository.getAccountBillingHistory(),
            balanceFlow,
        ) { billingHistory, balance ->
            // Due amount entry first, followed by the billing history
            buildList {
                // A null amount, or one that isZeroAmount accepts, becomes BigDecimal.ZERO, so the
                // due row never holds null. For example, 12.50 passes through unchanged.
                val dueBalance = balance.balances.openBillAmount.let {
                    if (it == null || it.isZeroAmount()) BigDecimal.ZERO else it
                }
                add(DuePaymentItem(dueBalance))
                addAll(billingHistory)
            }
        }.subscribeStream(::billingHistoryDownloadSuccessful, ::billingHistoryDownloadFail)
    }

    private fun billingHistoryDownloadSuccessful(billingHistoryList: List<BillingItem>) {
        billingHistoryLiveData.value = billingHistoryList
        uiStateLiveData.value = ContentState
    }

    private fun billingHistoryDownloadFail(error: Throwable) {
        error.printStackTrace()
        // The retry action runs the whole fetch again, including setting LoadingState.
        uiStateLiveData.value = ErrorState(FetchError, ::fetchBillingData)
    }

    fun requestHistoryItemBill(historyItem: HistoryItem) {
        uiStateLiveData.value = LoadingState
        accountRepository.getAccountBill(historyItem.billReference).subscribeOnce(::onBillDownloadSuccess, ::onBillDownloadFail)
    }

    private fun onBillDownloadSuccess(bill: DownloadFileData) {
        uiStateLiveData.value = ContentState
        billDownloadEvent.postValue(bill)
    }

    private fun onBillDownloadFail(error: Throwable) {
        error.printStackTrace()
        // Unlike the fetch error, no retry action is passed here.
        uiStateLiveData.value = ErrorState(DownloadError, null, true)
    }
}
