/*
 * Holds the PUK and PIN codes parsed by Gson, each defaulting to an empty string.
 */
package ie.evmeto.personaldetails.model

import com.google.gson.annotations.SerializedName

data class PukDetails(
    @SerializedName("puk")
    val puk: String = "",

    @SerializedName("puk2")
    val puk2: String = "",

    @SerializedName("pin1")
    val pin1: String = "",

    @SerializedName("pin2")
    val pin2: String = ""
)
