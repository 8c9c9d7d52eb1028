/*
 * Saved card type that shows the Visa icon and passes the digits and card type straight to
 * SavedCard.
 */
package ie.evmeto.topups.card.model

import com.tmi.selfcare.R

class VisaCard(
    lastFourDigits: String,
    cardTypeString: String
) : SavedCard(
    cardIconRes = R.drawable.ic_visa,
    lastFourDigits = lastFourDigits,
    cardTypeString = cardTypeString
)
