/*
 * Past-bill row of the billing list with view type 0. It can be built from an API record, and its
 * date is formatted once at construction.
 */
package ie.evmeto.billing.model

import ie.evmeto.billing.model.api.BillHistoryRecord
import one.adastra.base.util.DateUtils

import java.math.BigDecimal
import java.util.Date

data class HistoryItem(
    val billReference: String,
    private val date: Date,
    val totalAmount: BigDecimal
) : BillingItem {

    constructor(billHistoryRecord: BillHistoryRecord) : this(
        billHistoryRecord.billReference,
        billHistoryRecord.date,
        BigDecimal(billHistoryRecord.totalAmount)
    )

    val formattedDate = DateUtils.formatDate(date)

    // History view type in the billing history adapter
    override val viewType: Int get() = 0

    /**
     * Identity check, so two separately built items with equal fields are treated by DiffUtil as
     * different rows.
     */
    override fun isSameItem(other: BillingItem): Boolean {
        return this === other
    }

    /**
     * Compares date and amount only and ignores billReference; any non-HistoryItem gives false.
     */
    override fun isSameContent(other: BillingItem): Boolean {
        return (other is HistoryItem) &&
                (this.date == other.date) &&
                (this.totalAmount == other.totalAmount)
    }

}
