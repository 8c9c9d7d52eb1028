/*
 * The three card payment flows, each with a fixed code string.
 */
package ie.evmeto.billing.model

enum class PaymentJourney(val code: String) {
    ADD_CARD("TOKENIZE_3DS_PAYG"),
    PAY_WITH_REGISTERED_CARD("TOKEN_PAY_3DS"),
    PAY_WITH_UNREGISTERED_CARD("PAY_3DS");
}
