/*
 * Holds one sales event as Gson parses it from the history response, with JSON keys fixed by
 * SerializedName. equals and hashCode are written by hand over all twelve fields in declaration
 * order. Both must be updated together whenever a field is added, or events that are equal could
 * hash differently.
 */
package ie.evmeto.topups.history.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor. This lets
 * Gson leave fields that are absent from the JSON at these defaults.
 */
data class SalesEvent(
    @SerializedName("timeStamp")
    val timeStamp: Long = 0L,
    @SerializedName("additionalDetails")
    val additionalDetails: String = "",
    @SerializedName("value")
    val value: Double = 0.0,
    @SerializedName("productIdentifier")
    val productIdentifier: String = "",
    @SerializedName("msisdn")
    val msisdn: String = "",
    @SerializedName("customerId")
    val customerId: String = "",
    @SerializedName("channel")
    val channel: String = "",
    @SerializedName("fromBalance")
    val fromBalance: Boolean = false,
    @SerializedName("userIdentity")
    val userIdentity: String = "",
    @SerializedName("extensions")
    val extensions: List<Any> = listOf(),
    @SerializedName("freeOfCharge")
    val freeOfCharge: Boolean = false,
    @SerializedName("salesType")
    val salesType: String = ""
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (!(other is SalesEvent)) return false;
        if (this.timeStamp != other.timeStamp) return false;
        if (this.additionalDetails != other.additionalDetails) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // value.hashCode() in hashCode, so equal events always hash alike.
        if (java.lang.Double.compare(this.value, other.value) != 0) return false;
        if (this.productIdentifier != other.productIdentifier) return false;
        if (this.msisdn != other.msisdn) return false;
        if (this.customerId != other.customerId) return false;
        if (this.channel != other.channel) return false;
        if (this.fromBalance != other.fromBalance) return false;
        if (this.userIdentity != other.userIdentity) return false;
        // List equality compares elements pairwise in order, so the same extensions in a different
        // order make the events unequal.
        if (this.extensions != other.extensions) return false;
        if (this.freeOfCharge != other.freeOfCharge) return false;
        if (this.salesType != other.salesType) return false;
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, and Int overflow simply
        // wraps. Booleans add 1 for true and 0 for false.
        var result: Int = timeStamp.hashCode()
        result = 31 * result + additionalDetails.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + productIdentifier.hashCode()
        result = 31 * result + msisdn.hashCode()
        result = 31 * result + customerId.hashCode()
        result = 31 * result + channel.hashCode()
        result = 31 * result + (if (fromBalance) 1 else 0)
        result = 31 * result + userIdentity.hashCode()
        result = 31 * result + extensions.hashCode()
        result = 31 * result + (if (freeOfCharge) 1 else 0)
        result = 31 * result + salesType.hashCode()
        return result
    }
}
