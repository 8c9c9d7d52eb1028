/*
 * Exposes an AccountBill's records as an Iterable, so a stream can flatten one bill into its
 * history records.
 */
package ie.evmeto.repository

import ie.evmeto.billing.model.api.AccountBill
import ie.evmeto.billing.model.api.BillHistoryRecord

internal object BillHistoryMapper : (AccountBill) -> Iterable<BillHistoryRecord> {
    override fun invoke(bill: AccountBill): Iterable<BillHistoryRecord> = bill.records
}
