/*
 * Passes both DiffUtil checks to the items themselves, so each ListItem type defines its own
 * identity and content equality.
 */
package ie.evmeto.clubcard.model

import androidx.recyclerview.widget.DiffUtil

object ClubCardDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.isSameItem(newItem)

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.isContentSame(newItem)
}
