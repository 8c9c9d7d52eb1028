/*
 * Outcome with an empty URL, used for unrecognised pages and errors.
 */
package ie.evmeto.billing.pay.web

object NoResult: PaymentResult("")
