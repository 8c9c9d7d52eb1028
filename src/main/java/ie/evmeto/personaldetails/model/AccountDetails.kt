/*
 * Holds a subscriber's account summary as parsed by Gson: number, name, rate plan, balances,
 * last-bill amounts and bundle lists, each read from the JSON key in its SerializedName.
 */
package ie.evmeto.personaldetails.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor, and the list
 * items, typed Any, have no declared structure.
 */
data class AccountDetails(
    @SerializedName("msisdn")
    val msisdn: String = "",

    @SerializedName("firstName")
    val firstName: String = "",

    @SerializedName("lastName")
    val lastName: String = "",

    @SerializedName("ratePlan")
    val ratePlan: String = "",

    @SerializedName("topupBalance")
    val topupBalance: Double = 0.0,

    @SerializedName("bonusBalance")
    val bonusBalance: Double = 0.0,

    @SerializedName("lastBillTotalAmount")
    val lastBillTotalAmount: Double = 0.0,

    @SerializedName("lastBillOpenAmount")
    val lastBillOpenAmount: Double = 0.0,

    @SerializedName("services")
    val services: List<Any> = listOf(),

    @SerializedName("timeRecurringBundles")
    val timeRecurringBundles: List<Any> = listOf(),

    @SerializedName("oneOffBundles")
    val oneOffBundles: List<Any> = listOf()
)
