package ie.evmeto.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "reset_password_action")
internal class ResetPasswordActionEntity {
    @PrimaryKey
    var rowId: Long = 1
}
