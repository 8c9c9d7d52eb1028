/*
 * Request body for a Clubcard boost, serialized by Gson under the names given in the
 * SerializedName annotations.
 */
package ie.evmeto.topups.extras.clubcard_boost.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClubcardBoostRequest(
        @SerializedName("msisdnToTopup")
        val msisdnToTopup: String,
        @SerializedName("voucherNumber")
        val clubcardBoostNumber: String
) {
    /**
     * Every request carries the same fixed amount of 5.0, whatever the code is.
     */
    @SerializedName("voucherAmount")
    val voucherAmount = VOUCHER_AMOUNT

    /**
     * A code such as "TM2ABC" gives BILL_CREDIT, and "ABC" or a lowercase "tm2ABC" gives
     * PREPAID_TOPUP, because the prefix check is case-sensitive.
     */
    @SerializedName("voucherType")
    val voucherType = if (clubcardBoostNumber.startsWith(BILL_PREFIX)) BILL_CREDIT else PREPAID_TOPUP

    companion object {
        private const val VOUCHER_AMOUNT = 5.0
        private const val BILL_PREFIX = "TM2"
        private const val BILL_CREDIT = "BILL_CREDIT"
        private const val PREPAID_TOPUP = "PREPAID_TOPUP"
    }
}
