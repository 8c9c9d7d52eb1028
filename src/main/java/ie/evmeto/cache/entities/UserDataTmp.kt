/*
 * Single-row cache of the user's msisdn, stored under fixed id 1.
 */
package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_data")
data class UserDataEntity(var msisdn: String) {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var rowId: Long = 1
}
