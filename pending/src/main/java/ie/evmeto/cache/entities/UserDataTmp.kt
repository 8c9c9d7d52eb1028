package ie.evmeto.cache.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "user_data")
internal data class UserDataTmp(var msisdn: String) {
    @PrimaryKey
    var rowId: Long = 1
}
