/*
 * Gson model of a stored card that converts into a PaymentMethod. A missing card type yields
 * NoCard; any other type yields a Visa or a Mastercard card.
 */
package ie.evmeto.topups.card.model.api

import com.google.gson.annotations.SerializedName
import ie.evmeto.topups.card.model.MastercardCard
import ie.evmeto.topups.card.model.NoCard
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.VisaCard

data class CreditCardResponse(
    @SerializedName("cardType") val cardTypeString: String? = null,
    @SerializedName("lastFourDigits") val lastFourDigits: String? = null
) {
    fun toCard() : PaymentMethod? {
        return cardTypeString?.let {
            // This is a case-sensitive substring check, so any type without "VISA", such as "visa"
            // or "AMEX", falls through to MastercardCard.
            val isVisa = cardTypeString.contains("VISA")

            if (isVisa) {
                // A null lastFourDigits becomes an empty string, so the displayName comes out as,
                // for example, VISA- with nothing after the dash.
                VisaCard(
                    cardTypeString = cardTypeString,
                    lastFourDigits = lastFourDigits.orEmpty()
                )
            } else {
                MastercardCard(
                    cardTypeString = cardTypeString,
                    lastFourDigits = lastFourDigits.orEmpty()
                )
            }
        } ?: NoCard
    }
}
