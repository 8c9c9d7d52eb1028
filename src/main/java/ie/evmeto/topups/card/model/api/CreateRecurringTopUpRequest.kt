/*
 * Gson request body for creating a recurring top-up; the start date and the amount default to zero
 * when they are not given.
 */
package ie.evmeto.topups.card.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import ie.evmeto.extension.removeWhitespace
import java.math.BigDecimal

@Keep
class CreateRecurringTopUpRequest(
    msisdnToTopUpInZeroFormat: String,
    @SerializedName("startTopupDate") val startTopupDate: Long = 0L,
    @SerializedName("topupAmount") val topupAmount: BigDecimal = BigDecimal(0)
) {
    /**
     * Built once through removeWhitespace, so the serialized number is the cleaned value and not
     * the raw constructor argument.
     */
    @SerializedName("msisdnToTopup")
    val msisdnToTopup = msisdnToTopUpInZeroFormat.removeWhitespace()
}
