/*
 * Gson model of a server error body, with a code, a message and an optional list of constraints of
 * any shape.
 */
package ie.evmeto.api.model

import com.google.gson.annotations.SerializedName

data class ErrorResponse(
    @SerializedName("errorCode")
    val errorCode: String = "",
    @SerializedName("errorMessage")
    val errorMessage: String = "",
    @SerializedName("constraints")
    val constraints: List<Any>? = listOf()
)
