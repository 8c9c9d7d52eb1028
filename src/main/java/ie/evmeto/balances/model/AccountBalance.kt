/*
 * Gson model for one account entry in the balance response. It holds the number, account ID,
 * status, web-text and roaming-cap add-ons, further add-ons, and main and bonus balances. Every
 * property has a default, so Kotlin gives the class a no-argument constructor. Gson can then leave
 * the defaults in place for fields missing from the JSON.
 */
package ie.evmeto.balances.model

import com.google.gson.annotations.SerializedName

data class AccountBalance(
    @SerializedName("msisdn") val msisdn: String = "",
    @SerializedName("accountID") val accountID: String = "",
    @SerializedName("accountFlags") val accountFlags: List<Any> = listOf(),
    @SerializedName("nationalWebText") val nationalWebText: AddOn = AddOn(),
    @SerializedName("internationalWebText") val internationalWebText: AddOn = AddOn(),
    @SerializedName("roamingCap") val roamingCap: AddOn = AddOn(),
    @SerializedName("addOns") val addOns: List<AddOn> = listOf(),
    @SerializedName("accountStatus") val accountStatus: String = "",
    @SerializedName("serviceStatus") val serviceStatus: List<Any> = listOf(),
    @SerializedName("mainBalance") val mainBalance: Double = .0,
    @SerializedName("bonusBalance") val bonusBalance: Double = .0
)
