/*
 * Loads marketing preferences from the account repository, then watches each item's observable
 * optIn flag so that a toggle in the UI triggers a save. uiState doubles as a busy lock, and
 * fetches and saves are skipped while it reports loading. A successful save emits a one-shot
 * toggle event. A failed save flips the flag back without triggering another save and shows an
 * error with a footer.
 */
package ie.evmeto.marketingpreferences

import androidx.databinding.Observable
import androidx.lifecycle.MutableLiveData
import ie.evmeto.extension.isLoading
import ie.evmeto.marketingpreferences.model.MarketingPreference
import ie.evmeto.repository.AccountRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.LoadFailedError
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import ie.evmeto.view.UpdateFailedError
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class MarketingPreferencesVM(
        private val accountRepository: AccountRepository
) : BaseViewModel() {

    val preferences = MutableLiveData<List<MarketingPreference>>()
    val uiState = MutableLiveData<UiState>()

    /**
     * Keeps each item's callback so it can be detached while the value is reverted after a failed
     * save.
     */
    private val callbacks = mutableMapOf<MarketingPreference, Observable.OnPropertyChangedCallback>()

    val toggleEvents = SingleLiveEvent<PreferenceItem>()

    fun fetchNotifications() {
        // Guards against overlapping requests. The error state's retry action calls back into this
        // method.
        if (uiState.isLoading()) return

        uiState.value = LoadingState

        // Only the first emission of the repository stream is used. An empty stream ends in
        // onError through firstOrError.
        accountRepository.getMarketingPreferences().firstOrError()
                .subscribeSingle(
                        onSuccess = {
                            uiState.value = ContentState
                            setItems(it)
                        },
                        onError = {
                            uiState.value = ErrorState(
                                    LoadFailedError,
                                    ::fetchNotifications
                            )
                        }
                )
    }

    private fun setItems(list: List<MarketingPreference>) {
        list.forEach { item ->
            createCallback(item)
                    .also { callback ->
                        callbacks[item] = callback
                        item.optIn.addOnPropertyChangedCallback(callback)
                    }
        }
        // Callbacks are attached before the list is published, so toggles from the list's views
        // are already observed.
        preferences.value = list
    }

    private fun createCallback(item: MarketingPreference): Observable.OnPropertyChangedCallback =
            object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    onPreferenceChanged(item)
                }
            }

    private fun onPreferenceChanged(item: MarketingPreference) {
        // While a request is running, the change is neither sent nor reverted.
        if (uiState.isLoading()) return

        preferences.value?.let {
            uiState.value = LoadingState

            // Sends the full current list together with the changed item. If preferences was never
            // set, nothing is sent.
            accountRepository.setMarketingPreference(it, item)
                    .subscribeCompletable(
                            onSuccess = {
                                uiState.value = ContentState
                                toggleEvents.value =
                                        PreferenceItem(
                                                type = item.notificationType,
                                                enabled = item.optIn.get()
                                        )
                            },
                            onError = {
                                // Backend didn't change the value -> revert
                                // Remove to avoid infinite recursion
                                callbacks[item]?.let { callback ->
                                    item.optIn.removeOnPropertyChangedCallback(callback)
                                    // Example: a switch turned on sets optIn to true and the save
                                    // fails. This line sets it back to false while the callback is
                                    // detached, so no second save is triggered.
                                    item.optIn.set(!item.optIn.get())
                                    item.optIn.addOnPropertyChangedCallback(callback)
                                }
                                uiState.value =
                                        ErrorState(
                                                UpdateFailedError,
                                                null,
                                                isFooterVisible = true
                                        )
                            }
                    )
        }

    }

}
