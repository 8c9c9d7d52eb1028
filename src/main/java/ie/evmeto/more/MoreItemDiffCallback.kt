/*
 * Tells DiffUtil when MoreItem rows match: identity uses full equality, while content equality
 * compares only the drawable and string resource ids.
 */
package ie.evmeto.more

import androidx.recyclerview.widget.DiffUtil
import ie.evmeto.more.model.MoreItem

object MoreItemDiffCallback : DiffUtil.ItemCallback<MoreItem>() {
    override fun areItemsTheSame(oldItem: MoreItem, newItem: MoreItem): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: MoreItem, newItem: MoreItem): Boolean {
        return oldItem.drawableRes == newItem.drawableRes &&
                oldItem.stringRes == newItem.stringRes
    }
}
