/*
 * Single-row flag with fixed id 1. The property redirectEnabled is stored in the
 * unauthorizedEventTrigger column.
 */
package ie.evmeto.cache.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "redirection_entity_tmp")
class RedirectionEntity(@ColumnInfo(name = "unauthorizedEventTrigger") val redirectEnabled: Boolean = true) {
    @PrimaryKey
    @ColumnInfo(name = "id")
    var rowId: Long = 1
}
