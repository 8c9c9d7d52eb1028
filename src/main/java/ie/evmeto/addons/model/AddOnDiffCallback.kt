/*
 * Lets DiffUtil compare add-on list items by handing both checks to the old item's own identity
 * and content methods.
 */
package ie.evmeto.addons.model

import androidx.recyclerview.widget.DiffUtil

object AddOnDiffCallback : DiffUtil.ItemCallback<AddOnListItem>() {

    override fun areItemsTheSame(oldItem: AddOnListItem, newItem: AddOnListItem) =
        oldItem.isItemTheSame(newItem)

    override fun areContentsTheSame(oldItem: AddOnListItem, newItem: AddOnListItem) =
        oldItem.isContentTheSame(newItem)
}
