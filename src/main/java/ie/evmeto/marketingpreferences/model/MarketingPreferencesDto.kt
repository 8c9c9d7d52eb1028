/*
 * Response wrapper filled by Gson from marketingNotifications. The list stays null when that key
 * is absent.
 */
package ie.evmeto.marketingpreferences.model

import com.google.gson.annotations.SerializedName

class MarketingPreferencesDto {
    @SerializedName("marketingNotifications") private var notifications: List<MarketingPreferenceDto>? = null

    fun getNotifications(): List<MarketingPreferenceDto>? = notifications
}
