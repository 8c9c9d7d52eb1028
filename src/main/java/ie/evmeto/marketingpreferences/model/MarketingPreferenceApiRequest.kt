/*
 * Holds one channel's opt-in choice as Gson writes it, under the notificationType and optIn keys.
 */
package ie.evmeto.marketingpreferences.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MarketingPreferenceApiRequest(
    @SerializedName("notificationType") val notificationType: MarketingPreferenceType,
    @SerializedName("optIn") val optIn: Boolean
)
