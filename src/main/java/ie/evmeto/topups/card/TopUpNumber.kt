/*
 * Data holder wrapping a phone number that may be null.
 */
package ie.evmeto.topups.card

data class TopUpNumber(
        val number: String?
)
