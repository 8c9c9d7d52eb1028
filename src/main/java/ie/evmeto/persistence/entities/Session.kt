package ie.evmeto.persistence.entities

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Links the session to its user; deleting the user removes the session.
 */
@Entity(
    tableName = "session",
    foreignKeys = [
        ForeignKey(
            entity = UserEntity::class,
            parentColumns = ["msisdn"],
            childColumns = ["userMsisdn"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * A session row can only be inserted while a user with that msisdn exists.
 */
data class Session(
    val userMsisdn: String
) {
    // Means that there will only be one Session row for this given table, that column has a foreign key
    // that references the PrimaryKey of the UserEntity table
    @PrimaryKey
    var id: Long = 1L
}
