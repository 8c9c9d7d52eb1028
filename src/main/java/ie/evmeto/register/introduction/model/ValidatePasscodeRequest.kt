/*
 * Gson request body holding msisdn and passcode; @Keep stops shrinking from removing the class or
 * its fields.
 */
package ie.evmeto.register.introduction.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidatePasscodeRequest(@SerializedName("msisdn") val msisdn: String = "",
                                   @SerializedName("passcode") val passcode: String = "")
