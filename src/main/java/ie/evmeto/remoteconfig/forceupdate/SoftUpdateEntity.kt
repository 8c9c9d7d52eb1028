package ie.evmeto.remoteconfig.forceupdate

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 *
 * Entity to store in the db the data about the Soft Update.
 * @property entityId id of the row of the db. If not set, the value is 1
 * @property showAgain Date that represent when the user decided to ignore the Soft Update dialog
 * @property interval time to check if the user wants to see again the Soft Update dialog
 */
@Entity(tableName = "soft_update_app_entity")
data class SoftUpdateEntity(
    @PrimaryKey @ColumnInfo(name = "id") val entityId: Long = 1,
    val showAgain: Date? = null,
    val interval: Int = 360
) {

    /**
     * Simplified version of the data class for debugging purpose
     */
    override fun toString(): String {
        // The primary key is printed as "id", not by its property name.
        return "SoftUpdateEntity(id=$entityId, showAgain=$showAgain, interval=$interval)"
    }

    /**
     * With the default key of 1 every row shares one id, so the table holds a single soft update
     * record.
     */
    companion object
}
