/*
 * Gson request body for a password change; @Keep keeps it from shrinking, and the current password
 * is sent as oldPassword.
 */
package ie.evmeto.changepassword.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class ChangePasswordRequest(
    @SerializedName("msisdn")
    val msisdn: String,
    @SerializedName("oldPassword")
    val currentPassword: String,
    @SerializedName("newPassword")
    val newPassword: String
)
