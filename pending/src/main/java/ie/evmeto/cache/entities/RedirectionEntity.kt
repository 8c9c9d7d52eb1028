package ie.evmeto.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "redirection_entity_tmp")
internal class RedirectionEntity(val redirectEnabled: Boolean = true) {
    @PrimaryKey
    var rowId: Long = 1
}
