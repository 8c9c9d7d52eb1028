/*
 * Contract for every balances list row: a view type plus DiffUtil identity and content checks.
 */
package ie.evmeto.balances.model

interface BalanceListItem {
    val viewType: Int
    fun isSameItem(other: BalanceListItem): Boolean
    fun isSameContent(other: BalanceListItem): Boolean
}
