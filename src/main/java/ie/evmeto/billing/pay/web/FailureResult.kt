/*
 * Payment outcome for a redirect to the failure return address.
 */
package ie.evmeto.billing.pay.web

class FailureResult(url: String): PaymentResult(url)
