/*
 * Holds the shared state and actions of card-payment screens: a UiState stream and the current
 * PaymentMethod. It loads or removes the stored card through CreditCardRepository and starts
 * add-card or payment flows through PaymentRepository. A successful add-card start becomes a
 * WebPaymentBundle that RedirectionRepository opens inside viewModelScope, while payment results
 * go to the subclass's two abstract callbacks. Every action except submitPayment sets LoadingState
 * first and ends in ContentState or an ErrorState.
 */
package ie.evmeto.base.card

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ie.evmeto.billing.model.AddCard
import ie.evmeto.billing.model.TransactionType
import ie.evmeto.billing.model.WebPaymentBundle
import ie.evmeto.billing.model.api.InitialHostedIntegrationResponse
import ie.evmeto.repository.CreditCardRepository
import ie.evmeto.repository.PaymentRepository
import ie.evmeto.repository.RedirectionRepository
import ie.evmeto.topups.card.model.NoCard
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.SavedCard
import ie.evmeto.view.DialogErrorType
import ie.evmeto.view.ErrorMessage
import ie.evmeto.view.ErrorState
import ie.evmeto.view.ErrorStyle
import ie.evmeto.view.ContentState
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import kotlinx.coroutines.launch
import one.adastra.base.viewmodel.BaseViewModel

abstract class BaseCreditCardVM(
    private val paymentRepository: PaymentRepository,
    private val redirectionRepository: RedirectionRepository,
    private val creditCardRepository: CreditCardRepository
) : BaseViewModel() {

    protected val screenState = MutableLiveData<UiState>()
    protected val savedCard = MutableLiveData<PaymentMethod>()
    /**
     * Set to true when an add-card flow starts and read through isProcessing.
     */
    protected var processing = false

    abstract fun initialIntegrationPaymentSuccess(response: InitialHostedIntegrationResponse)
    abstract fun initialIntegrationPaymentFail(throwable: Throwable)

    fun getScreenStateLiveData(): MutableLiveData<UiState> = screenState

    fun getSavedCardLiveData(): MutableLiveData<PaymentMethod> = savedCard

    fun isProcessing() = processing

    fun addCard() {
        processing = true
        screenState.value = LoadingState
        // On success, the response's cleanUrl and orderCode become an AddCard WebPaymentBundle.
        // Any failure shows the add-card-details error dialog state instead.
        subscribeSingle(paymentRepository.initNewCard(), { addCardSuccess(it) }, {
            screenState.value = ErrorState(DialogErrorType.ADD_CARD_DETAILS, null, true)
        })
    }

    private fun addCardSuccess(response: InitialHostedIntegrationResponse) {
        proceedToWebPayment(WebPaymentBundle(AddCard, response.cleanUrl, response.orderCode))
    }

    fun fetchCreditCard(forceRefresh: Boolean = false) {
        screenState.value = LoadingState
        subscribeSingle(creditCardRepository.getCreditCard(forceRefresh), { onCreditCardDetailDownloadSuccess(it) }, { onCreditCardDetailDownloadFail(it) })
    }

    private fun onCreditCardDetailDownloadFail(it: Throwable) {
        // The retry action calls fetchCreditCard() with forceRefresh left false, so a retry never
        // forces a refresh even if the first call did.
        screenState.value = ErrorState(ErrorStyle.CARD_FETCH_STYLE) { fetchCreditCard() }
    }

    private fun onCreditCardDetailDownloadSuccess(it: PaymentMethod) {
        screenState.value = ContentState
        savedCard.value = it
    }

    /**
     * NoCard replaces the removed card, so observers such as the card view redraw with no stored
     * card.
     */
    private fun onRemoveCardSuccess() {
        savedCard.value = NoCard
        screenState.value = ContentState
    }

    fun submitPayment(paymentType: TransactionType) {
        // Anything saved that is not a SavedCard, such as NoCard, is passed as null, so the
        // payment proceeds without stored card details.
        val savedCardDetails = savedCard.value as? SavedCard
        subscribeSingle(paymentRepository.initNewPayment(paymentType, savedCardDetails), { initialIntegrationPaymentSuccess(it) }, { initialIntegrationPaymentFail(it) })
    }

    fun proceedToWebPayment(webPaymentBundle: WebPaymentBundle) {
        screenState.value = ContentState
        // ContentState is set before the redirect coroutine is launched, so the screen leaves the
        // loading state first.
        viewModelScope.launch { redirectionRepository.redirectToWebPayment(webPaymentBundle) }
    }

    fun removeCard() {
        screenState.value = LoadingState

        val card = savedCard.value
        // A SavedCard must be stored here: null fails this check and any other PaymentMethod fails
        // the cast below, both after LoadingState is already set.
        requireNotNull(card)
        subscribeCompletable(creditCardRepository.removeAndClearCreditCard(card as SavedCard), {
            onRemoveCardSuccess()
        }, { screenState.value = ErrorState(ErrorMessage.REMOVE_CARD, null, true) })
    }
}
