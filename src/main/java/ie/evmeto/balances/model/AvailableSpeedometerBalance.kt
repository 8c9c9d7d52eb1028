/*
 * A BalanceItem row of view type 4; data class equality, used for content, compares only addOn.
 */
package ie.evmeto.balances.model

import com.tmi.selfcare.R
import ie.evmeto.cache.entities.AddonEntity

data class AvailableSpeedometerBalance(
        val addOn: AddonEntity
) : BalanceItem(addOn, R.string.balances_amount_unit) {
    override val viewType = 4

    /**
     * Any other row of this type is the same row.
     */
    override fun isSameItem(other: BalanceListItem) =
            other is AvailableSpeedometerBalance

    override fun isSameContent(other: BalanceListItem) =
            this == other
}
