/*
 * JSON body carrying one verification code, kept from shrinking by @Keep.
 */
package ie.evmeto.movenumber.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class VerifyRequest(
    @SerializedName("verificationCode")
    private val verificationCode: String
) {
    fun getVerificationCode(): String {
        return verificationCode
    }
}
