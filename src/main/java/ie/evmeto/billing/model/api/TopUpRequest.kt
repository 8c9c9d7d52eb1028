/*
 * Gson top-up body. The raw msisdn is marked @Transient, so Gson leaves it out of the JSON, and
 * the number is sent as msisdnToTopup with its whitespace removed.
 */
package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ie.evmeto.extension.removeWhitespace

@Keep
data class TopUpRequest(
    @field:SerializedName("orderCode") val orderCode: String,

    @Transient val msisdn: String,

    @field:SerializedName("topupAmount") val amount: Long
) {
    // Formatted msisdn sent in the request
    @field:SerializedName("msisdnToTopup")
    val msisdnToTopup = msisdn.removeWhitespace()
}
