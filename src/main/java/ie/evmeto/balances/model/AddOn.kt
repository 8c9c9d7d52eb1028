/*
 * Holds one add-on as read from JSON by Gson, each property bound to its key by @SerializedName.
 */
package ie.evmeto.balances.model

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Kotlin also emits a no-argument constructor; expiryDate is the
 * only nullable field.
 */
data class AddOn (
	@SerializedName("id") val id: String = "",
	@SerializedName("label") val label: String = "",
	@SerializedName("balance") val balance: Double = 0.0,
	@SerializedName("allowance") val allowance: Double =  0.0,
	@SerializedName("unit") val unit: String = "",
	@SerializedName("expiryDate") val expiryDate: Long? = null,
	@SerializedName("type") val type: String = "",
	@SerializedName("cost") val cost: Double = 0.0,
	@SerializedName("inBundle") val inBundle: Boolean = false,
	@SerializedName("recurring") val recurring: Boolean = false,
	@SerializedName("visible") val visible: Boolean = false,
	@SerializedName("active") val active: Boolean = false,
	@SerializedName("unlimited") val unlimited: Boolean = false
)
