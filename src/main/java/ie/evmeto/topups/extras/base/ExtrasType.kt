/*
 * Distinguishes the two extras screens and selects which analytics event a submission logs.
 */
package ie.evmeto.topups.extras.base

enum class ExtrasType {
    VOUCHER,
    CLUBCARD
}
