/*
 * Shared type for list rows: a view type for the adapter, plus identity and content checks for
 * diffing.
 */
package ie.evmeto.clubcard.model

interface ListItem {

    val viewType: Int

    fun isSameItem(other: ListItem): Boolean

    fun isContentSame(other: ListItem): Boolean
}
