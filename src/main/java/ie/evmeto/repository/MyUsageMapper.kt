/*
 * Turns a usage response into UsageItems. A null usages list yields an empty list rather than an
 * error.
 */
package ie.evmeto.repository

import ie.evmeto.myusage.model.UsageItem
import ie.evmeto.myusage.model.UsageResponse

internal object MyUsageMapper : (UsageResponse) -> List<UsageItem> {
    override fun invoke(response: UsageResponse): List<UsageItem> =
        response.usages.orEmpty().map { it.toUsageItem() }
}
