/*
 * Holds a customer's postal address and email as parsed by Gson, each field read from its
 * SerializedName key.
 */
package ie.evmeto.personaldetails.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to an empty string rather than null, so readers need not null-check.
 */
data class CustomerDetails(
    @SerializedName("streetName")
    val streetName: String = "",

    @SerializedName("streetNumber")
    val streetNumber: String = "",

    @SerializedName("addressLine2")
    val addressLine2: String = "",

    @SerializedName("postCode")
    val postCode: String = "",

    @SerializedName("city")
    val city: String = "",

    @SerializedName("county")
    val county: String = "",

    @SerializedName("country")
    val country: String = "",

    @SerializedName("email")
    val email: String = ""
)
