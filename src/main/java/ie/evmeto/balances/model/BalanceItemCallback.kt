/*
 * Lets DiffUtil compare balance rows by delegating to the old item, so the old item's type decides
 * both checks.
 */
package ie.evmeto.balances.model

import androidx.recyclerview.widget.DiffUtil

object BalanceItemCallback : DiffUtil.ItemCallback<BalanceListItem>() {
    override fun areItemsTheSame(oldItem: BalanceListItem, newItem: BalanceListItem) =
        oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: BalanceListItem, newItem: BalanceListItem) =
        oldItem.isSameContent(newItem)
}
