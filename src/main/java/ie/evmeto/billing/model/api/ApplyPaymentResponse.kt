/*
 * Gson response whose success flag falls back to false when the JSON omits it.
 */
package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApplyPaymentResponse(
    @field:SerializedName("success") val success: Boolean = false
) {
    /**
     * Throws RuntimeException when success is false and otherwise returns the same instance, so a
     * call chain can continue with it.
     */
    fun mapToExceptionIfFalse(): ApplyPaymentResponse {
        if (!success) {
            throw RuntimeException("apply payment request wasn't successful")
        }
        return this
    }
}
