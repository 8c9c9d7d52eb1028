/*
 * Two rows match when their filter types match. Their contents match only when FilterItem.equals
 * holds, so toggling a selection counts as changed content and the row is rebound.
 */
package ie.evmeto.myusage.adapter

import androidx.recyclerview.widget.DiffUtil
import ie.evmeto.myusage.model.FilterItem

object FilterDiffCallback : DiffUtil.ItemCallback<FilterItem>() {
    override fun areItemsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem.filterType == newItem.filterType
    override fun areContentsTheSame(oldItem: FilterItem, newItem: FilterItem) = oldItem == newItem
}
