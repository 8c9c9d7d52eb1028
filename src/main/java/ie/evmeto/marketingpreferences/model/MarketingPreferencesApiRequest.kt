/*
 * Request body that sends every channel choice in one list under the marketingNotifications key.
 */
package ie.evmeto.marketingpreferences.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class MarketingPreferencesApiRequest(
    @SerializedName("marketingNotifications") val notifications: List<MarketingPreferenceApiRequest>
)
