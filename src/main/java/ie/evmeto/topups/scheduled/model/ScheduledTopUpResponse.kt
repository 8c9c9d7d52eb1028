/*
 * Gson wrapper for the list under the "TRTResponses" key, which defaults to an empty list.
 */
package ie.evmeto.topups.scheduled.model

import com.google.gson.annotations.SerializedName

data class ScheduledTopUpResponse(
    @SerializedName("TRTResponses")
    val tRTResponseList: List<TRTResponse> = emptyList()
)
