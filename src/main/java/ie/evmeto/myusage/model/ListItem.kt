/*
 * Row contract: the view type picks the holder, and the two checks drive diffing.
 */
package ie.evmeto.myusage.model

interface ListItem {
    val viewType: Int
    fun isSameItem(other: ListItem): Boolean
    fun isContentSame(other: ListItem): Boolean
}
