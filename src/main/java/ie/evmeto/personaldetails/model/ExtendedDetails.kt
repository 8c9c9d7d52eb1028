/*
 * Groups the account, customer, web-text and PUK sections of one response into a single Gson
 * model.
 */
package ie.evmeto.personaldetails.model

import com.google.gson.annotations.SerializedName

/**
 * Each section defaults to an instance built from its own defaults.
 */
data class ExtendedDetails(
    @SerializedName("accountDetails")
    val accountDetails: AccountDetails = AccountDetails(),

    @SerializedName("customerDetails")
    val customerDetails: CustomerDetails = CustomerDetails(),

    @SerializedName("webTextBalance")
    val webTextBalance: WebTextBalance = WebTextBalance(),

    @SerializedName("pukDetails")
    val pukDetails: PukDetails = PukDetails()
)
