/*
 * Single PaymentMethod value that means no card, which differs from a null method.
 */
package ie.evmeto.topups.card.model

object NoCard : PaymentMethod()
