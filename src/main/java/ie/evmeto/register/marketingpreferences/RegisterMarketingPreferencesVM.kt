/*
 * Loads marketing preferences from AccountRepository and saves them for a given msisdn. It exposes
 * the list and the loading flags as LiveData and reports outcomes as single-shot events. The
 * fragment calls initMsisdn and loadPreferences on start. savePreferences sends the current list
 * and, on success, emits one analytics toggle per preference before signalling success. A failure
 * of either call ends loading and raises its own error event.
 */
package ie.evmeto.register.marketingpreferences

import androidx.lifecycle.MutableLiveData
import ie.evmeto.marketingpreferences.model.MarketingPreference
import ie.evmeto.marketingpreferences.model.MarketingPreferenceType
import ie.evmeto.repository.AccountRepository
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class RegisterMarketingPreferencesVM(
    private val accountRepository: AccountRepository
) : BaseViewModel() {

    private lateinit var msisdn: String

    val preferences = MutableLiveData<List<MarketingPreference>>()
    val loading = MutableLiveData<Boolean>()
    val contentVisible = MutableLiveData<Boolean>()
    val submitEnabled = MutableLiveData<Boolean>()

    val toggleEvent = SingleLiveEvent<Pair<String, Boolean>>()
    val successEvent = SingleLiveEvent<Unit>()
    val loadErrorEvent = SingleLiveEvent<Unit>()
    val saveErrorEvent = SingleLiveEvent<Unit>()

    /**
     * Maps each preference's notification type to an analytics key and pairs it with the current
     * opt-in value; for example, an SMS preference that is opted in gives MarkPrefs_text_Toggle to
     * true.
     */
    private fun emitToggle(preference: MarketingPreference) {
        val key = when (preference.notificationType) {
            MarketingPreferenceType.SMS -> "MarkPrefs_text_Toggle"
            MarketingPreferenceType.EMAIL -> "MarkPrefs_email_Toggle"
            MarketingPreferenceType.CALL -> "MarkPrefs_phone_Toggle"
            MarketingPreferenceType.MAIL -> "MarkPrefs_post_Toggle"
        }
        toggleEvent.value = key to preference.optIn.get()
    }

    fun loadPreferences() {
        updateLoadingState(true)
        load(accountRepository.getMarketingPreferencesTmp(), {
            updateLoadingState(false)
            preferences.value = it

        }) {
            updateLoadingState(false)
            loadErrorEvent.call()
        }
    }

    fun initMsisdn(msisdn: String) {
        this.msisdn = msisdn
    }

    /**
     * If no preferences have loaded yet, nothing is saved and the loading state is left as it is.
     */
    fun savePreferences() {
        preferences.value?.let { updates ->
            updateLoadingState(true)
            save(accountRepository.setMarketingPreferences(msisdn, updates), {
                updateLoadingState(false)
                // One toggle event per saved preference is emitted only after the save succeeds,
                // and always before successEvent fires.
                updates.forEach { emitToggle(it) }
                successEvent.call()
            }) {
                updateLoadingState(false)
                saveErrorEvent.call()
            }
        }
    }

    /**
     * The three flags always move together: while loading, content is hidden and submit is
     * disabled.
     */
    private fun updateLoadingState(isLoading: Boolean) {
        loading.value = isLoading
        contentVisible.value = !isLoading
        submitEnabled.value = !isLoading
    }
}
