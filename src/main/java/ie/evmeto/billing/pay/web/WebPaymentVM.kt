/*
 * Runs the web payment flow. It builds the hosted page URL with the app's return addresses and
 * reads each finished page through ResultParser. On a success redirect it calls the repository
 * that matches the transaction before telling the fragment. start must run first, since
 * loadPaymentPage reads the lateinit paymentParameters. viewState tracks loading versus content.
 * The outcome goes out either as transactionType for a confirmed success or as result for
 * everything else.
 */
package ie.evmeto.billing.pay.web

import androidx.lifecycle.MutableLiveData
import ie.evmeto.billing.model.AddCard
import ie.evmeto.billing.model.BillPayment
import ie.evmeto.billing.model.TopUp
import ie.evmeto.billing.model.TransactionType
import ie.evmeto.billing.model.WebPaymentBundle
import ie.evmeto.extension.centsToEuros
import ie.evmeto.repository.CreditCardRepository
import ie.evmeto.repository.PaymentRepository
import ie.evmeto.repository.TopUpRepository
import ie.evmeto.view.ContentState
import ie.evmeto.view.LoadingState
import ie.evmeto.view.UiState
import one.adastra.base.viewmodel.BaseViewModel

class WebPaymentVM(
    private val creditCardRepository: CreditCardRepository,
    private val paymentRepository: PaymentRepository,
    private val topUpRepository: TopUpRepository

): BaseViewModel() {

    private lateinit var paymentParameters: WebPaymentBundle
    /**
     * Set on the first success redirect, so a later success page does not start the repository
     * call a second time.
     */
    private var paymentStarted = false
    /**
     * True until the first onPageFinished, which is the payment form itself rather than a
     * redirect.
     */
    private var firstLoad = true

    val viewState = MutableLiveData<UiState>()
    val webUrl = MutableLiveData<String>()

    val transactionType = MutableLiveData<TransactionType>()

    val result = MutableLiveData<PaymentResult>()

    /**
     * Defaults to NoResult for load and repository errors; viewState switches to content before
     * the result is posted.
     */
    fun setResult(paymentResult: PaymentResult = NoResult){
        viewState.value = ContentState
        result.value = paymentResult
    }

    private fun showTransaction(type: TransactionType) {
        viewState.value = ContentState
        transactionType.value = type
    }


    fun start(paymentParameters: WebPaymentBundle) {
        this.paymentParameters = paymentParameters
        loadPaymentPage()
    }

    fun loadPaymentPage(){
        viewState.value = LoadingState
        val suffix = "&successURL=payapp://worldpaypayment/success&failureURL=payapp://worldpaypayment/failure&cancelURL=payapp://worldpaypayment/cancel&expiryURL=payapp://worldpaypayment/expiry&errorURL=payapp://worldpaypayment/error"
        webUrl.value = paymentParameters.webViewUrl + suffix
    }

    fun onLoadError(){
        // A failed main page ends the flow with NoResult, which the fragment shows as a failure.
        setResult()
    }

    fun onPageFinished(url: String?) {
        // The first finished page is the payment form itself
        if (firstLoad) {
            viewState.value = ContentState
            firstLoad = false
        } else {
            // Loading stays on while a repository call runs; setResult or showTransaction switches
            // back to content.
            viewState.value = LoadingState
            val paymentResult = ResultParser.parse(url)
            when {
                // Only the first success starts processing. Any other outcome is posted as it is;
                // for example, a cancel redirect becomes setResult(CancelledResult), which the
                // fragment pops.
                paymentResult is SuccessResult && !paymentStarted -> {
                    paymentStarted = true

                    // Each transaction kind confirms differently: bill payment and top-up send the
                    // order code to the backend, while add card re-fetches the card.
                    when (paymentParameters.transaction) {
                        is BillPayment -> processBillPayment()
                        is AddCard -> checkCardAdded()
                        is TopUp -> processTopUp()
                    }
                }

                else -> {
                    setResult(paymentResult)
                }
            }
        }
    }

    fun checkCardAdded() {
        // Calls getCreditCard with true; any success counts as the card being added, and the
        // returned value is not inspected.
        subscribeSingle(
            creditCardRepository.getCreditCard(true),
            onSuccess = { showTransaction(paymentParameters.transaction) },
            onError = { setResult() }
        )
    }

    private fun processBillPayment() {
        with(paymentParameters) {
            // Sends the order code and the amount in cents; on completion the success card
            // appears, and on error the generic failure result is posted.
            subscribeCompletable(
                paymentRepository.payBill(
                    orderCode,
                    transaction.amountInCents
                ),
                onSuccess = { showTransaction(transaction) },
                onError = { setResult() }
            )
        }
    }

    private fun processTopUp() {
        with(paymentParameters) {
            // Unlike payBill, the amount goes through centsToEuros first. If the transaction is
            // not a TopUp, msisdn falls back to an empty string.
            subscribeCompletable(
                topUpRepository.topUpCard(
                    orderCode,
                    (transaction as? TopUp)?.msisdn ?: "",
                    centsToEuros(paymentParameters.transaction.amountInCents)
                ),
                onSuccess = { showTransaction(transaction) },
                onError = { setResult() }
            )
        }
    }

    companion object
}
