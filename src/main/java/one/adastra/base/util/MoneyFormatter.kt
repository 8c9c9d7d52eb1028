/*
 * Scales BigDecimal money values to fixed decimals, either as a number or as text.
 */
package one.adastra.base.util

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Rounding mode used by default when scaling money values.
 */
@JvmField
val defaultRoundingMode = RoundingMode.HALF_UP

/**
 * With the defaults, 2.345 becomes 2.35 and 7 becomes 7.00.
 */
fun BigDecimal.formatMoney(scale: Int = 2, roundingMode: RoundingMode = defaultRoundingMode): BigDecimal {
    return setScale(scale, roundingMode)
}

fun BigDecimal.formatMoney2(scale: Int = 2, roundingMode: RoundingMode = defaultRoundingMode): String {
    return formatMoney(scale, roundingMode).toString()
}
