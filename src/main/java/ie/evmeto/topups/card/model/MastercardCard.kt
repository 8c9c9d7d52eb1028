/*
 * Saved card type that shows the Mastercard icon and passes the digits and card type straight to
 * SavedCard.
 */
package ie.evmeto.topups.card.model

import com.tmi.selfcare.R

class MastercardCard(
    lastFourDigits: String,
    cardTypeString: String
) : SavedCard(
    cardIconRes = R.drawable.ic_mastercard,
    lastFourDigits = lastFourDigits,
    cardTypeString = cardTypeString
)
