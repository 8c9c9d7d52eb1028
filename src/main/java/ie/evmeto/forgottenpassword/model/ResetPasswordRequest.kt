/*
 * Gson request body that sends the maiden name under the key securityQuestionPassword. @Keep stops
 * shrinking from removing or renaming it.
 */
package ie.evmeto.forgottenpassword.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ResetPasswordRequest(@SerializedName("msisdn") private val msisdn: String,
                           @SerializedName("securityQuestionPassword") private val maidenName: String)
