/*
 * Row holding nothing but its fixed id 1, so only its presence can carry meaning.
 */
package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reset_password_action")
class ResetPasswordActionEntity {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var rowId: Long = 1
}
