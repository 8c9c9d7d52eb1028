package ie.evmeto.clubcard.model

import java.util.Date

/**
 * events is null when the response had no "points" list.
 */
class ClubcardInfo(
    val clubCardNumber: String,
    val dateAdded: Date?,
    val events: List<ClubCard>?
) {
    /**
     * The Clubcard screen's list: the card (an empty number shows the add button) and then its
     * points events.
     */
    val cards: List<ListItem>
        get() = listOf(CardItem(clubCardNumber)) + events.orEmpty()
}
