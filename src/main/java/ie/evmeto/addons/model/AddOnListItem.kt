/*
 * Common contract for list rows: a view type plus DiffUtil identity and content checks.
 */
package ie.evmeto.addons.model

sealed interface AddOnListItem {
    val viewType: Int

    fun isContentTheSame(other: AddOnListItem): Boolean

    fun isItemTheSame(other: AddOnListItem): Boolean
}
