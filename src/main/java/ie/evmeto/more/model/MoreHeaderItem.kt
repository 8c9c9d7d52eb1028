/*
 * Header row for a list of UserDetailsItem rows, reporting view type 2 and matching any other
 * header as the same row.
 */
package ie.evmeto.more.model

import ie.evmeto.personaldetails.model.UserDetailsItem

class MoreHeaderItem : UserDetailsItem {

    override fun isSameItem(other: UserDetailsItem): Boolean {
        return other is MoreHeaderItem
    }

    override fun isSameContent(other: UserDetailsItem): Boolean {
        // No equals override exists, so this is identity: two separate instances never count as
        // the same content.
        return this == other
    }

    override val itemType: Int
        get() = 2
}
