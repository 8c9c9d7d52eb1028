/*
 * Gson model of one scheduled top-up record, holding an amount in cents that centsToEuros
 * converts. Only lastTopupDate is nullable, and ScheduledTopUpItem uses nextTopupDate in its place
 * when it is absent.
 */
package ie.evmeto.topups.scheduled.model

import com.google.gson.annotations.SerializedName

data class TRTResponse(
    @SerializedName("msisdn")
    val msisdn: String = "",
    @SerializedName("chargeAccountId")
    val chargeAccountId: String = "",
    @SerializedName("paymentProfile")
    val paymentProfile: String = "",
    @SerializedName("lastTopupDate")
    val lastTopupDate: Long? = null,
    @SerializedName("nextTopupDate")
    val nextTopupDate: Long = 0L,
    @SerializedName("chargedAmount")
    val chargedAmount: Double = 0.0
)
