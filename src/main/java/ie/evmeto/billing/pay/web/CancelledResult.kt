/*
 * Payment outcome for a redirect to the cancel return address.
 */
package ie.evmeto.billing.pay.web

class CancelledResult(url: String): PaymentResult(url)
