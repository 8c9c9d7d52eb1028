package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import one.adastra.base.util.decodeBase64

/**
 * amountInCents is Transient, so it is never read from the response and stays 0 unless set in
 * code.
 */
@Keep
data class InitialHostedIntegrationResponse(
    @field:SerializedName("orderCode") val orderCode: String = "",

    @field:SerializedName("success") val success: Boolean,

    // Base64 encoded url
    @field:SerializedName("url") val base64Url: String,

    @Transient val amountInCents: Long = 0
) {
    /**
     * Decoded from base64Url on each access and excluded from serialisation.
     */
    val cleanUrl get() = base64Url.decodeBase64()
}
