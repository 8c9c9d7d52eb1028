/*
 * Turns one AvailableSpeedometerBalance into the values a speedometer list item shows: amount
 * text, a formatted expiry date, a usage percentage and a progress colour. Kotlin runs these
 * initializers in declaration order at construction. So remaining and totalAllowance must be set
 * before usagePercent, and usagePercent before colorRes. amountText is rebuilt from the context's
 * strings on every read.
 */
package ie.evmeto.balances.adapter

import android.content.Context
import androidx.annotation.ColorRes
import com.tmi.selfcare.R
import ie.evmeto.balances.model.AvailableSpeedometerBalance
import ie.evmeto.utils.BalanceFormatter
import one.adastra.base.util.DateUtils

class BalanceDisplay(private val balance: AvailableSpeedometerBalance, private val context: Context) {

    private val remaining = balance.addOn.balance

    private val totalAllowance = balance.addOn.allowance

    val unlimited = balance.addOn.unlimited

    /**
     * Holds the add-on's expiry date as formatted by DateUtils.formatDateOrNull, despite the name.
     */
    val formattedAmount = DateUtils.formatDateOrNull(balance.addOn.expiryDate)

    val amountText: String
        get() {
            val valueAndUnit = context.getString(
                R.string.balances_amount_unit,
                BalanceFormatter.formatAmount(balance),
                BalanceFormatter.formatUnit(balance)
            )

            return if (unlimited)
                context.getString(R.string.balances_data_unlimited_data_used_format, valueAndUnit)
            else
                context.getString(R.string.balances_amount_data_unit, valueAndUnit)
        }

    /**
     * Unlimited add-ons always read 100. A zero allowance yields 0 instead of dividing by zero.
     * Otherwise a negative balance is clamped to 0 first; for example, balance 3.0 of allowance
     * 12.0 gives 25.
     */
    val usagePercent = when {
        balance.addOn.unlimited -> 100
        totalAllowance == 0.0 -> totalAllowance.toInt()
        else -> ((remaining.coerceAtLeast(0.0) / totalAllowance) * 100).toInt()
    }
    @ColorRes
    val colorRes = if (usagePercent in 0..20)
        R.color.progressLow
    else
        R.color.progressHigh
}
