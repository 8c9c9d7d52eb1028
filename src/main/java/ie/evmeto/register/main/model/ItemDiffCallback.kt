/*
 * DiffUtil callback for ListItem lists: items match only by reference, and contents are compared
 * by each item's hasSameContent.
 */
package ie.evmeto.register.main.model

import androidx.recyclerview.widget.DiffUtil

object ItemDiffCallback : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem === newItem

    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean = oldItem.hasSameContent(newItem)
}
