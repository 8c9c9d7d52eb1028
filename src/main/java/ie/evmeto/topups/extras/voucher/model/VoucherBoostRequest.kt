/*
 * Pairs msisdnToTopup with a voucher number under fixed JSON keys. @Keep stops code shrinking from
 * removing or renaming the class.
 */
package ie.evmeto.topups.extras.voucher.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VoucherBoostRequest(
    @SerializedName("msisdnToTopup")
    val msisdnToTopup: String,
    @SerializedName("voucherNumber")
    val voucherNumber: String
)
