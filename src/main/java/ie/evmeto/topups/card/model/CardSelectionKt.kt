/*
 * Reports whether a possibly null payment method is a real card.
 */
package ie.evmeto.topups.card.model

fun PaymentMethod?.isCardSelected(): Boolean = this != null && this !is NoCard
