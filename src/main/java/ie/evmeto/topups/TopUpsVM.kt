/*
 * Holds the top-up screen's state. It subscribes to the web-payment redirection source and exposes
 * each redirect's bundle as a payment event. It publishes the fixed list of tabs once, when the
 * view model is created.
 */
package ie.evmeto.topups

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import com.tmi.selfcare.R
import ie.evmeto.base.NavigationVM
import ie.evmeto.billing.model.WebPaymentBundle
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.RedirectionRepository
import one.adastra.base.event.SingleLiveEvent

class TopUpsVM(
    accountRepository: AccountRepository,
    redirectionRepository: RedirectionRepository,
    sharedPrefs: PreferenceStore
) : NavigationVM(accountRepository, sharedPrefs) {
	/**
	 * Set from the redirection subscription with each emitted item's bundle.
	 */
	val paymentEvent = SingleLiveEvent<WebPaymentBundle>()
	val tabsLiveData = MutableLiveData<List<TopUpTab>>()

	init {
		// Errors from the redirection source are rethrown
		subscribe(redirectionRepository.getRedirectToWebPayment(), { paymentEvent.value = it.bundle }, { throw it })
		// Posts all five tabs in declaration order. That order gives pager positions 0 to 4, which
		// the fragment's page listener relies on.
		tabsLiveData.postValue(TopUpTab.values().toList())
	}

	enum class TopUpTab(@StringRes val titleRes: Int) {
		CREDIT_CARD(R.string.topup_tab_credit_card),
		VOUCHER(R.string.topup_tab_voucher),
		CLUBCARD_BOOST(R.string.topup_tab_clubcard_boost),
		TOP_UP(R.string.topup_tab_history),
		SCHEDULE(R.string.topup_tab_scheduled_top_ups);
	}
}
