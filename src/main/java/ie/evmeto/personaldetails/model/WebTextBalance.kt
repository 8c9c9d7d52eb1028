/*
 * Holds the remaining national and international web-text balances from Gson, each defaulting to
 * 0.0.
 */
package ie.evmeto.personaldetails.model

import com.google.gson.annotations.SerializedName

data class WebTextBalance(
    @SerializedName("nationalRemaining")
    val nationalRemaining: Double = 0.0,

    @SerializedName("internationaRemaining")
    val internationaRemaining: Double = 0.0
)
