/*
 * Room row for one channel's opt-in, keyed by channel so each type has at most one row. toModel
 * wraps the stored flag in a new ObservableBoolean.
 */
package ie.evmeto.marketingpreferences.model

import androidx.databinding.ObservableBoolean
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "marketing_preferences_tmp")
class MarketingPreferenceEntity(
    @PrimaryKey var notificationType: MarketingPreferenceType,
    val optIn: Boolean
) {
    fun toModel() = MarketingPreference(
        notificationType = notificationType,
        optIn = ObservableBoolean(optIn)
    )

    companion object
}
