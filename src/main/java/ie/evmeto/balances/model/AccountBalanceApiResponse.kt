/*
 * Gson model for the top level of the account-balance response, holding customer identifiers, bill
 * amounts, dates and the list of AccountBalance entries. openBillAmount is a BigDecimal while
 * lastBillAmount is a Double, so the two amounts use different numeric types.
 */
package ie.evmeto.balances.model

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class AccountBalanceApiResponse(
    @SerializedName("uuid") val uuid: String = "",
    @SerializedName("customerID") val customerID: String = "",
    @SerializedName("customerCode") val customerCode: String = "",
    @SerializedName("openBillAmount") val openBillAmount: BigDecimal = BigDecimal(.0),
    @SerializedName("lastBillAmount") val lastBillAmount: Double = .0,
    @SerializedName("lastBillDate") val lastBillDate: String = "",
    @SerializedName("billCycle") val billCycle: String = "",
    @SerializedName("accountBalance") val accountBalance: List<AccountBalance> = listOf()
)
