/*
 * BalanceItem row of view type 3 with expiry text and the add-on label as unit.
 */
package ie.evmeto.balances.model

import com.tmi.selfcare.R
import ie.evmeto.cache.entities.AddonEntity
import one.adastra.base.util.DateUtils

class UnitsLeftBalance(addOn: AddonEntity) : BalanceItem(addOn, R.string.balances_amount_unit_left) {

    override val viewType = 3

    val formattedAmount = DateUtils.formatDateOrNull(addOn.expiryDate)

    val unit: String = addOn.label

    override fun isSameItem(other: BalanceListItem): Boolean {
        return other is UnitsLeftBalance && this.unit == other.unit
    }

    /**
     * Neither class overrides equals, so two distinct instances always count as changed.
     */
    override fun isSameContent(other: BalanceListItem) = this == other
}
