/*
 * Hands diffing to the items themselves, so each ListItem type decides its own identity and
 * content rules.
 */
package ie.evmeto.myusage.model

import androidx.recyclerview.widget.DiffUtil

object ListItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isContentSame(newItem)
    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem) = oldItem.isSameItem(newItem)
}
