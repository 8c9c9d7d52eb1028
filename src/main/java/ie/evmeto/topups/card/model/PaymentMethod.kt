/*
 * Sealed root type for payment choices, extended here by NoCard and SavedCard.
 */
package ie.evmeto.topups.card.model

sealed class PaymentMethod
