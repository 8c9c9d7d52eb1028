/*
 * Gson model of the card details response, converted into ClubcardInfo. A missing card number
 * becomes an empty string, which CardItem treats as no card. The list under the points key becomes
 * ClubCard events.
 */
package ie.evmeto.clubcard.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class ClubCardDetails {

    @SerializedName("clubCard")
    private var cardNumber: String? = null
    @SerializedName("dateAdded")
    private var dateAdded: Date? = null
    @SerializedName("points")
    private var events: List<ClubCardEventResponse>? = null

    fun toClubCardDetails(): ClubcardInfo = ClubcardInfo(
        cardNumber ?: "",
        dateAdded,
        events?.map(ClubCardEventResponse::toClubCardEvent)
    )
}
