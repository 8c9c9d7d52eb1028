/*
 * Builds the display model for one scheduled top-up from a TRTResponse. It keeps the raw msisdn
 * next to a formatted copy, turns the charged cents into euros, and formats both dates through
 * DateUtils.formatDateMillis. The companion also supplies the DiffUtil callback that a list
 * adapter uses to compare items.
 */
package ie.evmeto.topups.scheduled.model

import androidx.recyclerview.widget.DiffUtil
import ie.evmeto.extension.formatPhoneNumber
import ie.evmeto.utils.BalanceFormatter
import one.adastra.base.util.DateUtils
import java.math.BigDecimal

data class ScheduledTopUpItem(
    val msisdn: String,
    val msisdnMobileFormat: String,
    val topupId: String,
    val amount: BigDecimal,
    val startDateString: String,
    val nextDateString: String
) {
    companion object {
        fun fromTrtResponse(trtResponse: TRTResponse) : ScheduledTopUpItem {
            // The start date uses nextTopupDate when lastTopupDate is null, and chargeAccountId
            // becomes topupId. A chargedAmount of 1500.0 becomes 15 euros.
            return ScheduledTopUpItem(
                trtResponse.msisdn,
                trtResponse.msisdn.formatPhoneNumber(),
                trtResponse.chargeAccountId,
                 BalanceFormatter.centsToEuros(BigDecimal(trtResponse.chargedAmount)),
                DateUtils.formatDateMillis(trtResponse.lastTopupDate ?: trtResponse.nextTopupDate),
                DateUtils.formatDateMillis(trtResponse.nextTopupDate)

            )
        }

        val itemCallback = object: DiffUtil.ItemCallback<ScheduledTopUpItem>() {
            override fun areItemsTheSame(oldItem: ScheduledTopUpItem, newItem: ScheduledTopUpItem): Boolean {
                return true
            }

            // Uses data-class equality, so a change in any of the six fields marks the item as
            // changed.
            override fun areContentsTheSame(oldItem: ScheduledTopUpItem, newItem: ScheduledTopUpItem): Boolean {
                return oldItem == newItem
            }
        }
    }
}
