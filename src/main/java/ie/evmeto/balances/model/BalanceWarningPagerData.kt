/*
 * Holds all warnings for one pager row of view type 2.
 */
package ie.evmeto.balances.model

data class BalanceWarningPagerData(
    val warnings: List<BalanceWarning>
) : BalanceListItem {
    override val viewType = 2

    override fun isSameItem(other: BalanceListItem) = when (other) {
        is BalanceWarningPagerData -> true
        else -> false
    }

    /**
     * Always false, so DiffUtil rebinds this row on every update.
     */
    override fun isSameContent(other: BalanceListItem) = false
}
