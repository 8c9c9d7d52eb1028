/*
 * Lists the steps of the PIN flow that PinViewModel moves through.
 */
package ie.evmeto.pin

enum class PinState {
    SETTING,
    CONFIRMING,
    VERIFYING;
}
