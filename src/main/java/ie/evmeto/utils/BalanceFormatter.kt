/*
 * Turns BalanceItem values into display text. Items titled "MByte" or "Mbyte" are shown in
 * gigabytes with up to two decimals under the unit "GB". Other items show their value cut to an
 * integer and use their title as the unit.
 */
package ie.evmeto.utils

import ie.evmeto.balances.model.BalanceItem
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

object BalanceFormatter {

    /**
     * Dividing by 100 always gives an exact decimal, so no rounding mode is needed: 1550 gives
     * 15.5.
     */
    @JvmStatic
    fun centsToEuros(cents: BigDecimal): BigDecimal =
        cents.divide(BigDecimal(100))

    @JvmStatic
    fun formatUnit(balanceItem: BalanceItem): String {
        return if (balanceItem.isMegabyte())
            "GB"
        else
            balanceItem.title
    }

    @JvmStatic
    fun formatAmount(balanceItem: BalanceItem): String {
        return if (balanceItem.isMegabyte()) {
            balanceItem.balance.formatGigabytes()
        } else {
            // toInt cuts toward zero, so 12.9 shows as "12".
            balanceItem.balance.toInt().toString()
        }
    }

    @JvmStatic
    fun formatRemaining(balanceItem: BalanceItem): String {
        return if (balanceItem.isMegabyte()) {
            balanceItem.allowance.formatGigabytes()
        } else {
            balanceItem.allowance.toInt().toString()
        }
    }

    private fun BalanceItem.isMegabyte(): Boolean =
        title == "MByte" || title == "Mbyte"

    private fun Double.formatGigabytes(): String {
        // 1536.0 MB gives 1.5, shown as "1.5". 1000.0 gives 0.9765625, which DecimalFormat's
        // default HALF_EVEN rounding shows as "0.98".
        val valueInGb = BigDecimal.valueOf(this / 1024)
        // setScale returns a new value that is not used; the formatter rounds the unscaled value
        valueInGb.setScale(2, RoundingMode.HALF_DOWN)

        // DecimalFormat() follows the default locale, so the decimal separator may be a comma.
        val format = DecimalFormat().apply {
            maximumFractionDigits = 2
            isGroupingUsed = false
        }

        return format.format(valueInGb)
    }
}
