/*
 * Single-row cache, keyed 1 by default, of a stored payment card. It is turned back into a
 * PaymentMethod model on read.
 */
package ie.evmeto.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import ie.evmeto.topups.card.model.MastercardCard
import ie.evmeto.topups.card.model.PaymentMethod
import ie.evmeto.topups.card.model.VisaCard

@Entity(tableName = "credit_card_tmp")
data class CreditCardEntity(
    val cardTypeString: String,
    val lastFourDigits: String,
    @PrimaryKey val id: Int = 1
) {

    fun toCardModel(): PaymentMethod {
        // The check is case-sensitive: any cardTypeString not containing "VISA" becomes a
        // MastercardCard.
        return if (cardTypeString.contains("VISA")) {
            VisaCard(lastFourDigits = lastFourDigits, cardTypeString = cardTypeString)
        } else {
            MastercardCard(lastFourDigits = lastFourDigits, cardTypeString = cardTypeString)
        }
    }
}
