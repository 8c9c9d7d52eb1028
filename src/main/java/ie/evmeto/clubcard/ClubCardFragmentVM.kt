/*
 * Holds the club card list and screen state, and turns repository results into list items and
 * one-shot events for the fragment. fetchData subscribes to the repository's card stream and then
 * loads card data. When the stream's first card is primary, it raises cardUpdatedEvent and starts
 * another load. Lists go out through itemsLiveData and loading or error states through
 * stateLiveData. The first list item decides what the card menu does.
 */
package ie.evmeto.clubcard

import androidx.lifecycle.MutableLiveData
import ie.evmeto.clubcard.model.CardItem
import ie.evmeto.clubcard.model.ListItem
import ie.evmeto.extension.isLoading
import ie.evmeto.repository.ClubCardRepository
import ie.evmeto.view.ClientErrorType
import ie.evmeto.view.ContentState
import ie.evmeto.view.ErrorState
import ie.evmeto.view.LoadingState
import ie.evmeto.view.ServerErrorType
import ie.evmeto.view.UiState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.viewmodel.BaseViewModel

class ClubCardFragmentVM(private val clubCardRepository: ClubCardRepository) : BaseViewModel() {

    /**
     * Set only when a load succeeds; after that, fetchData does nothing.
     */
    private var fetched: Boolean = false
    /**
     * Fallback list with one card whose number is empty, used when the stream emits no cards and
     * after a delete.
     */
    private val items = listOf<ListItem>(CardItem(""))
    val itemsLiveData = MutableLiveData<List<ListItem>>()
    val editCardEvent = SingleLiveEvent<Unit>()
    val stateLiveData = MutableLiveData<UiState>()
    val cardUpdatedEvent = SingleLiveEvent<Unit>()
    val removeCardEvent = SingleLiveEvent<Unit>()

    fun removeCard() {
        stateLiveData.value = LoadingState
        getSelectedCard()?.number?.let {
            subscribeCompletable(clubCardRepository.deleteClubCard(it), {
                stateLiveData.value = ContentState
                itemsLiveData.postValue(items)
            }, {
                stateLiveData.value = ErrorState(ClientErrorType, null, true)

            })
        }
    }

    fun fetchData() {
        // A call made while loading is ignored, so repeated calls or retries don't start a second
        // load.
        if (!stateLiveData.isLoading() && fetched.not()) {
            subscribeObservable(clubCardRepository.observeClubCard(), { cards ->
                itemsLiveData.value = cards.firstOrNull()?.let {
                    if (it.primary) {
                        cardUpdatedEvent.call()
                        loadCards()
                    }
                    listOf(CardItem(it.number))
                } ?: items
            }, ThrowingErrorHandler)
            loadCards()
        }
    }

    private fun getSelectedCard(): CardItem? =
        itemsLiveData.value?.firstOrNull() as? CardItem

    private fun loadCards() {
        stateLiveData.value = LoadingState
        subscribeSingle(
                clubCardRepository.getClubCardData(),
                { info ->
                    stateLiveData.value = ContentState
                    fetched = true
                    itemsLiveData.value = mutableListOf<ListItem>().apply {
                        // the card (or the add placeholder) and its points events
                        info.cards?.let { addAll(it) } ?: items
                    }
                },
                {
                    stateLiveData.value =
                            ErrorState(ServerErrorType, FetchDataFunction(this))
                }
        )
    }

    fun onCardMenuClicked() {
        // If the first item has a number present, the remove dialog opens. The empty placeholder
        // opens the edit screen instead.
        if (getSelectedCard()?.numberPresent == true) removeCardEvent.call() else editCardEvent.call()
    }
}
