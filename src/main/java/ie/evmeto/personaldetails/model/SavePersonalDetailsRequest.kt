/*
 * Request body for saving personal details, which Gson writes under each SerializedName key;
 * address2 goes out as addressLine2.
 */
package ie.evmeto.personaldetails.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class SavePersonalDetailsRequest(

        @SerializedName("securityQuestionPassword")
        val securityQuestionPassword: String,

        @SerializedName("streetName")
        val streetName: String,

        @SerializedName("streetNumber")
        val streetNumber: String?,

        @SerializedName("addressLine2")
        val address2: String?,

        @SerializedName("city")
        val city: String?,

        @SerializedName("county")
        val county: String,

        @SerializedName("email")
        val email: String?
)
