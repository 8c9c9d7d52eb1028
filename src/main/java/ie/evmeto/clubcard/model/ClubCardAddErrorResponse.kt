/*
 * Gson error body for a failed add. ClubCardEditFragmentVM maps a matching errorCode to
 * InvalidClubcardError and anything else to GenericError.
 */
package ie.evmeto.clubcard.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClubCardAddErrorResponse(
    @SerializedName("errorCode")
    val errorCode: String,
    @SerializedName("errorMessage")
    val errorMessage : String?
) {
    fun isInvalidClubcardType() = errorCode == "106"
}
