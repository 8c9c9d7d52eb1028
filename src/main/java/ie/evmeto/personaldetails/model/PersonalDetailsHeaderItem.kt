/*
 * A DiffUtil callback for user-detail lists that leaves identity and content checks to each item's
 * own isSameItem and isSameContent.
 */
package ie.evmeto.personaldetails.model

import androidx.recyclerview.widget.DiffUtil

object PersonalDetailsHeaderItem : DiffUtil.ItemCallback<UserDetailsItem>() {

    override fun areContentsTheSame(oldItem: UserDetailsItem, newItem: UserDetailsItem): Boolean =
            oldItem.isSameContent(newItem)

    override fun areItemsTheSame(oldItem: UserDetailsItem, newItem: UserDetailsItem): Boolean =
            oldItem.isSameItem(newItem)
}
