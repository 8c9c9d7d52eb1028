/*
 * Single placeholder row with view type 2, and any two loading items count as identical.
 */
package ie.evmeto.myusage.model

object LoadingItem : ListItem {
    override val viewType: Int get() = 2
    override fun isSameItem(other: ListItem) = other is LoadingItem
    override fun isContentSame(other: ListItem) = true
}
