/*
 * Closed set of payment outcomes, each keeping the URL it came from.
 */
package ie.evmeto.billing.pay.web

sealed class PaymentResult(val url: String)
