/*
 * JSON body for a move-number request, serialized by Gson under the names in @SerializedName.
 * @Keep stops shrinking from removing or renaming the class and its fields. All five values are
 * fixed at construction and read only through the getters.
 */
package ie.evmeto.movenumber.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.Date

@Keep
class MoveNumberRequest(
    @SerializedName("msisdn")
    private val msisdn: String,

    @SerializedName("multiLineAccount")
    private val isMultiLineAccount: String,

    @SerializedName("postPayAccount")
    private val isPostPayAccount: String,

    @SerializedName("accountNumber")
    private val billPayAccountNumber: String,

    @SerializedName("activateTime")
    private val portDateTime: Date
) {

    fun getBillPayAccountNumber(): String {
        return billPayAccountNumber
    }

    fun getMsisdn(): String {
        return msisdn
    }

    fun getPortDateTime(): Date {
        return portDateTime
    }

    /**
     * Returns the String sent as multiLineAccount, not a Boolean, despite the is prefix.
     */
    fun isMultiLineAccount(): String {
        return isMultiLineAccount
    }

    fun isPostPayAccount(): String {
        return isPostPayAccount
    }
}
