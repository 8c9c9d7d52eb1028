package ie.evmeto.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row table tracking launch count and whether the app was rated.
 */
@Entity(
    tableName = "rate_app_entity"
)
class RateAppEntity(
    @ColumnInfo(name = "openedScreensCount") val launchCount: Int = 0,
    @ColumnInfo(name = "hasSubmittedRate") val rated: Boolean = false
) {
    // Means that there will only be one row for this given table.
    // When we save a rate app item it will REPLACE the previous value.
    @PrimaryKey
    var id: Long = 1L
}
