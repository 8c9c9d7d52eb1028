/*
 * One points event row, of view type 1. Its id comes from the event timestamp in milliseconds and
 * serves as its diff identity.
 */
package ie.evmeto.clubcard.model

import java.math.BigDecimal

class ClubCard(
    val id: Long,
    val points: Int,
    val amount: BigDecimal?,
    val reason: String?
) : ListItem {

    override val viewType: Int
        get() = 1

    override fun isSameItem(other: ListItem): Boolean = other is ClubCard && id == other.id

    override fun isContentSame(other: ListItem): Boolean = this == other
}
