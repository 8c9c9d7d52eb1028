/*
 * Gson target for one usage entry in the response, converted by toUsageItem into the list's
 * display model.
 */
package ie.evmeto.myusage.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

class UsageRecord {
    @SerializedName("dateTime") private var timestamp = 0L
    @SerializedName("callType") private var callType: UsageType? = null
    @SerializedName("dialledNumber") private var dialledNumber: String? = null
    @SerializedName("duration") private var duration: String? = null
    @SerializedName("cost") private var cost: String? = null

    /**
     * A null callType becomes NONE. Cost text is parsed with BigDecimal, which throws on
     * non-numeric text.
     */
    fun toUsageItem() = UsageItem(
        timestamp = timestamp,
        usageType = callType ?: UsageType.NONE,
        dialedNumber = dialledNumber,
        duration = duration,
        cost = cost?.let { BigDecimal(it) }
    )
}
