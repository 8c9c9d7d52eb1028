/*
 * Ties one Permissions set to a user: Gson reads it from "msisdn" and "permissions", @Embedded
 * flattens the flags into this table's columns, and the foreign key requires a matching
 * user_entity row and deletes this row along with it.
 */
package ie.evmeto.persistence.entities

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import ie.evmeto.extension.toLocalNumber

@Entity(
    tableName = "user_permissions",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["msisdn"],
            childColumns = ["userMsisdn"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
data class UserPermissions(
    @SerializedName("msisdn")
    var userMsisdn: String = "",
    @SerializedName("permissions")
    @Embedded
    val permissions: Permissions = Permissions()
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = -1L

    /**
     * Rewrites userMsisdn in place; the foreign key and the DAO joins compare it literally with
     * user_entity.msisdn and session.userMsisdn.
     */
    fun normalizeUserMsisdn() {
        userMsisdn = userMsisdn.toLocalNumber()
    }
}
