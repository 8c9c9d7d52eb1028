/*
 * Gson target for the usage response. The record list has a private setter, so outside code can
 * only read it.
 */
package ie.evmeto.myusage.model

import com.google.gson.annotations.SerializedName

class UsageResponse {
    @SerializedName("msisdn") private var msisdn: String? = null
    @SerializedName("usage") var usages: List<UsageRecord>? = null
        private set
}
