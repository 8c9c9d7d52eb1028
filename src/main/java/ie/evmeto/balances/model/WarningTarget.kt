/*
 * Screen a warning's action leads to: add-ons or top-ups.
 */
package ie.evmeto.balances.model

enum class WarningTarget {
    ADDONS,
    TOPUPS;
}
