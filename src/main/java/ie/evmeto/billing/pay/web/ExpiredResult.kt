/*
 * Payment outcome for a redirect to the expiry return address.
 */
package ie.evmeto.billing.pay.web

class ExpiredResult(url: String): PaymentResult(url)
