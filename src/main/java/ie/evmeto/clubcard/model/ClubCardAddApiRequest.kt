/*
 * Gson request body for adding a card, with the number under the key clubcard.
 */
package ie.evmeto.clubcard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ClubCardAddApiRequest(
    @SerializedName("clubcard")
    val clubCardNumber: String
)
