/*
 * Turns a URL reported by the payment WebView into a PaymentResult by matching it against the
 * return addresses that WebPaymentVM appends to the page URL.
 */
package ie.evmeto.billing.pay.web

object ResultParser {

    fun parse(url: String?): PaymentResult {
        url ?: return NoResult

        // Matching is by prefix, so query parameters after the path still match; a null URL or any
        // other page yields NoResult.
        return when {
            url.startsWith("payapp://worldpaypayment/success") -> SuccessResult(url)
            url.startsWith("payapp://worldpaypayment/failure") -> FailureResult(url)
            url.startsWith("payapp://worldpaypayment/cancel") -> CancelledResult(url)
            url.startsWith("payapp://worldpaypayment/expiry") -> ExpiredResult(url)
            url.startsWith("payapp://worldpaypayment/error") -> ErrorResult(url)
            else -> NoResult
        }
    }

}
