/*
 * Wraps a cached add-on entity as a list row of view type 5, exposing its expiry text, unit, label
 * and balance for binding.
 */
package ie.evmeto.balances.model

import ie.evmeto.cache.entities.AddonEntity
import one.adastra.base.util.DateUtils

class AddOnItem(
    val addOn: AddonEntity
) : BalanceListItem {
    override val viewType = 5

    /**
     * Formatted expiry date of the entity, produced by DateUtils.formatDateOrNull.
     */
    val formattedBalance = DateUtils.formatDateOrNull(addOn.expiryDate)

    val title: String = addOn.unit

    val balance = addOn.balance

    val unit = addOn.label

    override fun isSameItem(other: BalanceListItem): Boolean {
        // Rows are keyed by the entity's balancesId together with its unit and label.
        return other is AddOnItem && this.addOn.balancesId == other.addOn.balancesId &&
            this.addOn.unit == other.addOn.unit && this.addOn.label == other.addOn.label
    }

    /**
     * Only expiry date and balance are compared; unit and label already match through isSameItem.
     */
    override fun isSameContent(other: BalanceListItem): Boolean {
        return if (other is AddOnItem) {
            addOn.expiryDate == other.addOn.expiryDate && addOn.balance == other.addOn.balance
        } else {
            false
        }
    }
}
