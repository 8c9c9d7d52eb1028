/*
 * Gson response holding one success flag, false by default.
 */
package ie.evmeto.register.introduction.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidatePasscodeResponse(@SerializedName("success") val success: Boolean = false)
