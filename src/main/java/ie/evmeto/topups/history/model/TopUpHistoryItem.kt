/*
 * Turns a SalesEvent into a row for the history list and provides the DiffUtil callback the
 * adapter uses. The hand-written equals and hashCode cover the three fields, and
 * areContentsTheSame relies on them.
 */
package ie.evmeto.topups.history.model

import androidx.recyclerview.widget.DiffUtil
import one.adastra.base.util.DateUtils
import java.math.BigDecimal

data class TopUpHistoryItem(
    val topupId: String,
    val fullDateString: String?,
    val totalAmount: BigDecimal
) {

    /**
     * topupId is taken from additionalDetails, and the date comes from DateUtils formatting the
     * millisecond timeStamp. BigDecimal(Double) keeps the double's exact binary value, so 10.5
     * becomes exactly 10.5.
     */
    constructor(salesEvent: SalesEvent) : this(
        salesEvent.additionalDetails,
        DateUtils.formatDateMillis(salesEvent.timeStamp),
        BigDecimal(salesEvent.value)
    )

    companion object {

        val diffCallback = object : DiffUtil.ItemCallback<TopUpHistoryItem>() {
            override fun areItemsTheSame(
                oldItem: TopUpHistoryItem,
                newItem: TopUpHistoryItem
            ): Boolean {
                // Every pair counts as the same item, so whether a row is rebound depends on
                // areContentsTheSame alone.
                return true
            }

            override fun areContentsTheSame(
                oldItem: TopUpHistoryItem,
                newItem: TopUpHistoryItem
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (!(other is TopUpHistoryItem)) return false;
        if (this.topupId != other.topupId) return false;
        if (this.fullDateString != other.fullDateString) return false;
        // BigDecimal equals also compares scale, so 1.0 and 1.00 make the items unequal.
        if (this.totalAmount != other.totalAmount) return false;
        return true
    }

    override fun hashCode(): Int {
        var result: Int = topupId.hashCode()
        result = 31 * result + (fullDateString?.hashCode() ?: 0)
        result = 31 * result + totalAmount.hashCode()
        return result
    }
}
