/*
 * Holds one marketing channel and its observable opt-in flag. Maps the channel to its icon and
 * label resources. Snapshots the current flag into either an API request item or a database
 * entity.
 */
package ie.evmeto.marketingpreferences.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import com.tmi.selfcare.R

/**
 * optIn is an ObservableBoolean, and both converters copy whatever value it holds at the moment
 * they are called.
 */
data class MarketingPreference(val notificationType: MarketingPreferenceType, val optIn: ObservableBoolean) {

    @DrawableRes
    fun getIconRes(): Int {
        // This when covers all four enum values, so adding a type will not compile until it gets
        // an icon and a label.
        return when (notificationType) {
            MarketingPreferenceType.SMS -> R.drawable.ic_marketing_preferences_sms
            MarketingPreferenceType.EMAIL -> R.drawable.ic_marketing_preferences_email
            MarketingPreferenceType.CALL -> R.drawable.ic_marketing_preferences_phone
            MarketingPreferenceType.MAIL -> R.drawable.ic_marketing_preferences_mail
        }
    }

    @StringRes
    fun getLabelRes(): Int {
        return when (notificationType) {
            MarketingPreferenceType.SMS -> R.string.marketing_preferences_type_sms
            MarketingPreferenceType.EMAIL -> R.string.marketing_preferences_type_email
            MarketingPreferenceType.CALL -> R.string.marketing_preferences_type_phone
            MarketingPreferenceType.MAIL -> R.string.marketing_preferences_type_mail
        }
    }

    fun toApiRequest() = MarketingPreferenceApiRequest(
        notificationType = notificationType,
        optIn = optIn.get()
    )

    fun toEntity() = MarketingPreferenceEntity(
        notificationType = notificationType,
        optIn = optIn.get()
    )
}
