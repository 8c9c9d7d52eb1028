package ie.evmeto.balances.model

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.tmi.selfcare.R
import ie.evmeto.cache.entities.AddonEntity

abstract class BalanceItem(
    addOn: AddonEntity,
    @StringRes val labelRes: Int
) : BalanceListItem {
    val balance: Double = addOn.balance
    val allowance: Double = addOn.allowance
    val title: String = addOn.unit

    /**
     * Worked at construction from the add-on's values, so the percent and colour are fixed for the
     * life of the item.
     */
    val percent = calculatePercent(balance, allowance)

    @ColorRes val colorRes: Int = getColorForPercent(percent)

    /**
     * Calculates the percentage left for add ons progress bar
     */
    fun calculatePercent(balance: Double, allowance: Double): Int {
        // A zero allowance would divide by zero, so such an add-on shows as empty instead.
        return if (allowance == 0.0) {
            0
        } else {
            (balance.coerceAtLeast(0.0) / allowance * 100).toInt()
        }
    }

    /**
     * Return correct color accordingly to percentage left for add ons progress bar
     */
    fun getColorForPercent(percent: Int): Int {
        // Percent is never negative here, so 0 to 20 inclusive shows the low colour and anything
        // above, including over 100, shows high.
        return if (percent in 0..20) {
            R.color.progressLow
        } else {
            R.color.progressHigh
        }
    }
}
