/*
 * Drives the add-ons screen. fetchData subscribes to the repository's add-on stream and turns each
 * emission into a flat list with a header before each non-empty group, while uiState moves between
 * loading, content and error. A click stores the add-on in selectedAddOn and fires the opt-in or
 * opt-out event, and toggleSelectedAddOn later sends the matching request. Both requests refuse to
 * start while loading and clear the account cache after the repository call. On failure they
 * either show an error state or emit an error event and reload add-ons from the API.
 */
package ie.evmeto.addons

import androidx.lifecycle.MutableLiveData
import ie.evmeto.addons.model.AddOn
import ie.evmeto.addons.model.AddOnHeader
import ie.evmeto.addons.model.AddOnListItem
import ie.evmeto.api.model.parseErrorResponse
import ie.evmeto.base.NavigationVM
import ie.evmeto.extension.isLoading
import ie.evmeto.persistence.PreferenceStore
import ie.evmeto.repository.AccountRepository
import ie.evmeto.repository.AddOnsRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorMessage
import ie.evmeto.view.ErrorState
import ie.evmeto.view.GenericError
import ie.evmeto.view.LoadingState
import ie.evmeto.view.OptInError
import ie.evmeto.view.OptOutError
import ie.evmeto.view.TextError
import ie.evmeto.view.UiState
import one.adastra.base.event.SingleLiveEvent

class AddOnsVM(
    private val addOnsRepository: AddOnsRepository,
    accountRepository: AccountRepository,
    sharedPrefs: PreferenceStore
) : NavigationVM(accountRepository, sharedPrefs) {

    /**
     * Set by onAddOnClicked and read by toggleSelectedAddOn; it is null before any click and after
     * clearSelection, and toggling then does nothing.
     */
    var selectedAddOn: AddOn? = null

    val addOnsList = MutableLiveData<List<AddOnListItem>>()
    val uiState = MutableLiveData<UiState>()
    val optInEvent = SingleLiveEvent<Unit>()
    val optOutEvent = SingleLiveEvent<Unit>()
    val errorEvent = SingleLiveEvent<ErrorMessage>()
    val refreshEvent = SingleLiveEvent<Unit>()
    val headerVisible = SingleLiveEvent<Boolean>()
    val successMessage = SingleLiveEvent<String>()

    /**
     * Uses the same rule as toggleSelectedAddOn: only an add-on that is both active and
     * timeRecurring is offered for opt-out, so an active one-off add-on still raises optInEvent.
     */
    fun onAddOnClicked(addOn: AddOn) {
        selectedAddOn = addOn
        if (addOn.active && addOn.timeRecurring) {
            optOutEvent.call()
        } else {
            optInEvent.call()
        }
    }

    fun toggleSelectedAddOn() {
        selectedAddOn?.let { addOn ->
            if (addOn.active && addOn.timeRecurring) {
                optOutAddOn(addOn)
            } else {
                optInAddOn(addOn)
            }
        }
    }

    fun updateHeaderVisibility(header: AddOnHeader) {
        headerVisible.value = header.isTimeRecurring()
    }

    fun fetchData() {
        // The loading guard keeps repeated calls from stacking subscriptions while a load is
        // running; the error state is given fetchData itself so it can invoke it again.
        if (uiState.isLoading().not()) {
            uiState.value = LoadingState
            subscribeFlowable(
                addOnsRepository.getAddOnsFlowable(),
                { addOns -> showAddOns(addOns) },
                { uiState.value = ErrorState(GenericError, ::fetchData) }
            )
        }
    }

    /**
     * Called after a failed opt-in or opt-out to request fresh add-ons from the API; unlike
     * fetchData it does not check the loading state first, and its error state re-invokes this
     * method.
     */
    private fun updateCachedData() {
        uiState.value = LoadingState
        subscribeCompletable(
            addOnsRepository.fetchApiAddOns(),
            { uiState.value = ContentState },
            { uiState.value = ErrorState(GenericError, ::updateCachedData) }
        )
    }

    private fun showAddOns(addOns: List<AddOn>) {
        uiState.value = ContentState
        val addOnItems = mutableListOf<AddOnListItem>()

        // Each group is emitted header first: recurring A and one-off B give [AddOnHeader(true),
        // A, AddOnHeader(false), B]. An empty group gets no header, and empty input still
        // publishes an empty list.
        if (addOns.isNotEmpty()) {
            val activeAddOns = getActiveAddOns(addOns)
            val inactiveAddOns = getInactiveAddOns(addOns)
            if (activeAddOns.isNotEmpty()) {
                addOnItems.add(AddOnHeader(true))
                addOnItems.addAll(activeAddOns)
            }

            if (inactiveAddOns.isNotEmpty()) {
                addOnItems.add(AddOnHeader(false))
                addOnItems.addAll(inactiveAddOns)
            }
        }

        addOnsList.value = addOnItems
    }

    /**
     * Despite the name, this splits add-ons by timeRecurring, not by active.
     */
    private fun getActiveAddOns(addOns: List<AddOn>): List<AddOn> =
        addOns.filter { it.timeRecurring }

    private fun getInactiveAddOns(addOns: List<AddOn>): List<AddOn> =
        addOns.filter { it.timeRecurring.not() }

    fun optInAddOn(addOn: AddOn) {
        // Returning at once while loading stops a second tap from sending a second request.
        if (uiState.isLoading()) return
        // successMessage is published only for ids that resolveAddOnName knows, and it is set
        // before the request is sent.
        resolveAddOnName(addOn.id)?.let {
            successMessage.value = it
        }
        uiState.value = LoadingState
        // andThen clears the local account cache only after the opt-in completes without error, so
        // a failed opt-in leaves the cache as it was.
        val optInSource = addOnsRepository.optInAddOn(addOn)
            .andThen(accountRepository.clearLocalCache())
        subscribeCompletable(
            optInSource,
            { refreshEvent.call() },
            { error ->
                val errorResponse = error.parseErrorResponse()
                // A non-empty server message is shown as text unless the code is "271"; that code,
                // an empty or missing message, or a null response instead raises OptInError and
                // reloads from the API.
                if (errorResponse?.errorMessage?.isNotEmpty() == true &&
                    errorResponse.errorCode != "271"
                ) {
                    uiState.value = ErrorState(TextError(errorResponse.errorMessage), null, true)
                } else {
                    errorEvent.value = OptInError
                    updateCachedData()
                }
            }
        )
    }

    fun optOutAddOn(addOn: AddOn) {
        if (uiState.isLoading()) return
        uiState.value = LoadingState
        // Uses the same chain as opt-in, but success emits nothing here, and every failure raises
        // OptOutError and reloads from the API.
        val optOutSource = addOnsRepository.optOutAddOn(addOn)
            .andThen(accountRepository.clearLocalCache())
        subscribeCompletable(
            optOutSource,
            {},
            {
                errorEvent.value = OptOutError
                updateCachedData()
            }
        )
    }

    fun clearSelection() {
        selectedAddOn = null
    }

    // Maps an add-on id to the key published through successMessage
    private fun resolveAddOnName(id: String) = when (id) {
        "DA9" -> "AddOn_PrePay_OnceOff_50MB"
        "PT1" -> "AddOn_PrePay_OnceOff_100SMS"
        "DA10" -> "AddOn_PrePay_OnceOff_350MB"
        "DA11" -> "AddOn_PrePay_OnceOff_1GB"
        "DA15" -> "AddOn_PrePay_OnceOff_5GB"
        "PG1" -> "AddOn_PrePay_ReOccur_1GB"
        "PG2" -> "AddOn_PrePay_ReOccur_Txt_Unlimited"
        "PG4" -> "AddOn_PrePay_ReOccur_5GB"
        "PM1" -> "AddOn_BillPay_ReOccur_1GB"
        "PM2" -> "AddOn_BillPay_ReOccur_Txt_Unlimited"
        "PM4" -> "AddOn_BillPay_ReOccur_5GB"
        else -> null
    }

    companion object
}
