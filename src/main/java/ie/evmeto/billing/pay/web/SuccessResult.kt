package ie.evmeto.billing.pay.web

/**
 * Only this result starts the backend processing.
 */
class SuccessResult(url: String): PaymentResult(url)
