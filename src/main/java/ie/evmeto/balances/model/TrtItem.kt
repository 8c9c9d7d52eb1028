/*
 * Row of view type 6 for top-up dates, numbers and charged amount.
 */
package ie.evmeto.balances.model

import ie.evmeto.extension.formatPhoneNumber
import java.math.BigDecimal

data class TrtItem(
    val startTopUpDate: Long?,
    val nextTopUpDate: Long?,
    val msisdn: String,
    val paymentProfile: String,
    val chargedAmount: BigDecimal,
    val userMsisdn: String
) : BalanceListItem {
    override val viewType: Int = 6

    val displayUserMsisdn: String =
        userMsisdn.formatPhoneNumber()

    /**
     * Only the same instance matches, so a rebuilt item with equal fields is treated as a new row.
     */
    override fun isSameItem(other: BalanceListItem) = this === other

    override fun isSameContent(other: BalanceListItem) = this == other
}
