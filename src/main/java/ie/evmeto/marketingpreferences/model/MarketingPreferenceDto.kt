/*
 * Gson fills this response item for one channel, which is then turned into an entity. toEntity
 * throws if notificationType was never set.
 */
package ie.evmeto.marketingpreferences.model

import com.google.gson.annotations.SerializedName

class MarketingPreferenceDto {
    @SerializedName("notificationType") private lateinit var notificationType: MarketingPreferenceType
    @SerializedName("optIn") private var optIn: Boolean = false

    fun toEntity() = MarketingPreferenceEntity(
        notificationType = notificationType,
        optIn = optIn
    )
}
