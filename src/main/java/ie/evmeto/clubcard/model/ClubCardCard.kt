/*
 * Room entity for a card number and its primary flag; rowId defaults to 1.
 */
package ie.evmeto.clubcard.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "clubcard_card_tmp")
class ClubCardCard(
    val number: String,
    val primary: Boolean
) {
    @PrimaryKey
    var rowId: Long = 1

    companion object
}
