/*
 * Base class for stored cards that holds the icon, type and last digits. displayName joins the
 * type and the digits, so VISA and 1234 give VISA-1234. toEntity copies both strings into a cache
 * entity and leaves out the icon.
 */
package ie.evmeto.topups.card.model

import androidx.annotation.DrawableRes
import ie.evmeto.cache.entities.CreditCardEntity

abstract class SavedCard(
    @DrawableRes val cardIconRes: Int,
    val lastFourDigits: String,
    val cardTypeString: String
) : PaymentMethod() {
    val displayName: String = "$cardTypeString-$lastFourDigits"

    fun toEntity() = CreditCardEntity(cardTypeString = cardTypeString, lastFourDigits = lastFourDigits)
}
