package ie.evmeto.persistence.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single-row table holding the latest chat message.
 */
@Entity(
    tableName = "chat_entity"
)
class ChatEntity(
    @ColumnInfo(name = "lastLoggedMsisdn") val message: String?
) {
    // Means that there will only be one row for this given table.
    // When we save a chat message item it will REPLACE the previous value.
    @PrimaryKey
    var id: Long = 1L
}
