/*
 * One billing history entry as Gson reads it: a reference, a date and a total that default to
 * empty, the construction time and zero.
 */
package ie.evmeto.billing.model.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class BillHistoryRecord(
    @field:SerializedName("billReference") val billReference: String = "",
    @field:SerializedName("date") val date: Date = Date(),
    @field:SerializedName("totalAmount") val totalAmount: Double = 0.0
)
