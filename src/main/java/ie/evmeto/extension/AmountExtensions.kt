/*
 * Sign tests and euro–cent conversions for amounts; the BigDecimal tests use compareTo, so 0.00
 * counts as zero.
 */
package ie.evmeto.extension

import java.math.BigDecimal

fun BigDecimal.isPositive(): Boolean {
    return this.compareTo(BigDecimal(0)) == 1
}

fun BigDecimal.isNegative(): Boolean {
    return this.compareTo(BigDecimal.ZERO) == -1
}

fun BigDecimal.isZeroAmount(): Boolean {
    return this.compareTo(BigDecimal.ZERO) == 0
}

fun BigDecimal.toCents(): BigDecimal {
    return this.multiply(BigDecimal(100))
}

fun centsToEuros(cents: Long): Long {
    // Integer division drops the remainder: 199 gives 1.
    return cents / 100
}

fun eurosToCents(euros: Long): Long {
    return euros * 100
}
