/*
 * Gson model of one points event in the details response, converted into a ClubCard list row.
 */
package ie.evmeto.clubcard.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal
import java.util.Date

class ClubCardEventResponse {

    @SerializedName("timestamp")
    private lateinit var timestamp: Date
    @SerializedName("points")
    private var points: Int = 0
    @SerializedName("transAmt")
    private var transAmt: BigDecimal? = null
    @SerializedName("reason")
    private var reason: String? = null

    /**
     * The timestamp in milliseconds becomes the row id. If the JSON had no timestamp, the lateinit
     * field is unset and reading it throws.
     */
    fun toClubCardEvent(): ClubCard = ClubCard(
        timestamp.time,
        points,
        transAmt,
        reason
    )
}
