/*
 * Top-level Gson shape of the history reply: the salesEventList array, which defaults to empty
 * when absent. Equality and hash delegate to that list, comparing events in order.
 */
package ie.evmeto.topups.history.model

import com.google.gson.annotations.SerializedName

data class TopUpHistoryResponse(
    @SerializedName("salesEventList")
    val salesEventList: List<SalesEvent> = listOf()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true;
        if (!(other is TopUpHistoryResponse)) return false;
        if (this.salesEventList != other.salesEventList) return false;
        return true
    }

    override fun hashCode(): Int {
        return salesEventList.hashCode()
    }
}
