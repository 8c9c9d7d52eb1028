/*
 * Mutable registration payload that Gson serializes with the JSON keys given by SerializedName.
 * msisdn and securityQuestionPassword are non-null and start empty, while every other field is
 * nullable and starts null.
 */
package ie.evmeto.register.main.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the class, which matters because Gson builds
 * it by reflection.
 */
@Keep
data class RegistrationRequest (
    @SerializedName("msisdn")
    var msisdn: String = "",
    @SerializedName("firstName")
    var firstName: String? = null ,
    @SerializedName("lastName")
    var lastName: String? = null ,
    @SerializedName("streetName")
    var streetName: String? = null ,
    @SerializedName("streetNumber")
    var streetNumber: String? = null ,
    @SerializedName("addressLineOne")
    var addressLineOne: String? = null ,
    @SerializedName("addressLineTwo")
    var addressLineTwo: String? = null ,
    @SerializedName("postCode")
    var postCode: String? = null ,
    @SerializedName("city")
    var city: String? = null ,
    @SerializedName("county")
    var county: String? = null ,
    @SerializedName("country")
    var country: String? = null ,
    @SerializedName("simPin1")
    var simPin1: String? = null ,
    @SerializedName("email")
    var email: String? = null ,
    @SerializedName("securityQuestionPassword")
    var securityQuestionPassword: String = "",
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null,
    @SerializedName("clubcard")
    var clubcard: String? = null
) {

    companion object {
        /**
         * Country code constant. The country property does not default to it and starts as null.
         */
        const val DEFAULT_COUNTRY: String = "IRL"
    }
}
