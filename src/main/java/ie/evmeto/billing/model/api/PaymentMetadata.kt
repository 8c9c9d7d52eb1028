package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Sent as the hosted payment's shippingAddress; it carries only the number being paid for.
 */
@Keep
data class PaymentMetadata(
    @field:SerializedName("telephoneNumber") val telephoneNumber: String
)
