/*
 * Chooses whether PersonalBalance shows prepay balances or last bill amounts.
 */
package ie.evmeto.balances.model

enum class BalanceType(
) {
    PRE_PAY,
    POST_PAY;
}
