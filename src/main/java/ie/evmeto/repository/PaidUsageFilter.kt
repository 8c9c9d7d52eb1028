/*
 * Narrows usage items to paid ones only when the filter type is PAID. Any other filter returns the
 * same list untouched.
 */
package ie.evmeto.repository

import ie.evmeto.extension.isPositive
import ie.evmeto.myusage.model.FilterType
import ie.evmeto.myusage.model.UsageItem

internal class PaidUsageFilter(
    private val filterType: FilterType
) : (List<UsageItem>) -> List<UsageItem> {
    override fun invoke(usages: List<UsageItem>): List<UsageItem> =
        if (filterType == FilterType.PAID) {
            usages.filter {
                val amount = it.cost
                // Items with a null cost never count as paid, whatever isPositive would say.
                amount != null && amount.isPositive()
            }
        } else {
            usages
        }
}
