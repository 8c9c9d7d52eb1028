/*
 * Payment outcome for a redirect to the error return address.
 */
package ie.evmeto.billing.pay.web

class ErrorResult(url: String): PaymentResult(url)
