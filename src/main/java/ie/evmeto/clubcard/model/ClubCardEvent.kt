/*
 * Room entity for a points event with an optional amount and reason; rowId defaults to 0.
 */
package ie.evmeto.clubcard.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.math.BigDecimal

@Entity(tableName = "clubcard_event_tmp")
class ClubCardEvent {

    @PrimaryKey
    var rowId: Long = 0

    var points: Int = 0
    var amount: BigDecimal? = null
    var reason: String? = null

    companion object
}
