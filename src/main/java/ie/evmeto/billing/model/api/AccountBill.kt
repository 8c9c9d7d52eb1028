package ie.evmeto.billing.model.api

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Bill list of the account; a missing list reads as empty.
 */
@Keep
data class AccountBill(
    @field:SerializedName("records") val records: List<BillHistoryRecord> = listOf()
)
