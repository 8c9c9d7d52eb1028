/*
 * Holds the payment setup state: the due amount, the amount text, and the events the screen reacts
 * to. initAmounts must run first, because validateAmount reads dueAmount. submitAmount then parses
 * the text, checks it against that amount and starts the payment through the base class. Redirects
 * to web payment come from the redirection repository and are forwarded as webPaymentEvent.
 */
package ie.evmeto.billing.pay.set_up

import androidx.lifecycle.MutableLiveData
import ie.evmeto.base.card.BaseCreditCardVM
import ie.evmeto.billing.model.BillPayment
import ie.evmeto.billing.model.WebPaymentBundle
import ie.evmeto.billing.model.api.InitialHostedIntegrationResponse
import ie.evmeto.extension.toCents
import ie.evmeto.repository.CreditCardRepository
import ie.evmeto.repository.PaymentRepository
import ie.evmeto.repository.RedirectionRepository
import ie.evmeto.view.ErrorMessage
import ie.evmeto.view.ErrorState
import ie.evmeto.view.LoadingState
import one.adastra.base.event.SingleLiveEvent
import one.adastra.base.util.formatMoney
import java.math.BigDecimal

class PaySetUpVM(
    paymentRepository: PaymentRepository,
    redirectionRepository: RedirectionRepository,
    creditCardRepository: CreditCardRepository
) : BaseCreditCardVM(paymentRepository, redirectionRepository, creditCardRepository) {

    private lateinit var dueAmount: BigDecimal

    val isLoading = MutableLiveData(true)
    val amountToPay = MutableLiveData<String>()
    val parsedAmount = MutableLiveData<BigDecimal>()
    val webPaymentEvent = SingleLiveEvent<WebPaymentBundle>()
    val formattedAmount = MutableLiveData<String>()
    val amountTooLowEvent = SingleLiveEvent<Unit>()
    val amountTooHighEvent = SingleLiveEvent<Unit>()

    private val currencyRegex = Regex("[€\\s]")

    init {
        // Each redirect emission passes its bundle to the screen. An error is rethrown from the
        // error handler rather than shown.
        subscribe(redirectionRepository.getRedirectToWebPayment(), { webPaymentEvent.value = it.bundle }, { throw it })
    }

    override fun initialIntegrationPaymentFail(throwable: Throwable) {
        screenState.value = ErrorState(ErrorMessage.GENERIC, null, true)
    }

    /**
     * Turns the hosted-payment response into a web payment bundle with the amount in cents, the
     * cleaned URL and the order code.
     */
    override fun initialIntegrationPaymentSuccess(response: InitialHostedIntegrationResponse) =
        proceedToWebPayment(
            WebPaymentBundle(
                transaction = BillPayment(response.amountInCents),
                webViewUrl = response.cleanUrl,
                orderCode = response.orderCode
            )
        )

    // The amount must be at least 5 and below the due amount plus 10
    fun validateAmount(parsedAmount: BigDecimal): Boolean {
        // With a due amount of 42.50, 4.99 fires amountTooLowEvent, 52.50 fires
        // amountTooHighEvent, and 52.49 passes. A failing case fires its event and then returns
        // false.
        when {
            parsedAmount < BigDecimal(5) -> amountTooLowEvent.call()
            parsedAmount >= dueAmount.add(BigDecimal(10)) -> amountTooHighEvent.call()
            else -> return true
        }

        return false
    }

    fun initAmounts(dueAmount: BigDecimal, amountToPayString: String) {
        this.dueAmount = dueAmount
        // postValue delivers the value on the main thread later, not during this call.
        this.amountToPay.postValue(amountToPayString)
        fetchCreditCard()
    }

    fun parseAmount(amountToPay: String?): BigDecimal = (
        amountToPay
            ?.replace(currencyRegex, "")
            ?.let {
                // A lone decimal point, or text that was only the euro sign and spaces, counts as
                // zero, so "€ ." parses to 0 instead of throwing.
                when (it.isBlank() || it == ".") {
                    true -> BigDecimal.valueOf(0)
                    else -> BigDecimal(it)
                }
            }
            ?: BigDecimal.valueOf(0)
    ).formatMoney()

    fun submitAmount() {
        val amount = parseAmount(amountToPay.value)
        parsedAmount.value = amount

        if (validateAmount(amount)) {
            screenState.value = LoadingState
            // longValueExact throws ArithmeticException if the cents value has a fractional part
            // or does not fit in a long.
            submitPayment(BillPayment(amount.toCents().longValueExact()))
        }
    }

    fun formatAmountInput(s: String, previousLength: Int, start: String) {
        s
            .let { if (previousLength > it.length) start else it.replace(",", ".") }
            // Leading zeros after the euro sign collapse to a single zero
            .let { it.replace(Regex("^€\\s0+[^.]"), "${start}0") }
            // A third decimal digit is dropped
            .let { if (it.matches(Regex(".*\\.\\d{3}$"))) it.dropLast(1) else it }
            .run { formattedAmount.value = this }
    }
}
