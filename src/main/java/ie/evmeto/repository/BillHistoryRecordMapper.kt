/*
 * Wraps each BillHistoryRecord in a HistoryItem, one to one, for use as a map step.
 */
package ie.evmeto.repository

import ie.evmeto.billing.model.HistoryItem
import ie.evmeto.billing.model.api.BillHistoryRecord

internal object BillHistoryRecordMapper : (BillHistoryRecord) -> HistoryItem {
    override fun invoke(p0: BillHistoryRecord): HistoryItem = HistoryItem(p0)
}
