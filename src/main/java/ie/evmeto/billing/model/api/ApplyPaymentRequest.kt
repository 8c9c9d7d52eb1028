/*
 * Gson request body that sends an order code and an amount under the JSON names orderCode and
 * amount.
 */
package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplyPaymentRequest(
    @field:SerializedName("orderCode") val orderCode: String,
    @field:SerializedName("amount") val amount: Long
)
