package ie.evmeto.clubcard.model

import java.util.Date

/**
 * events is null when the response had no "points" list.
 */
class ClubcardInfo(
    val clubCardNumber: String,
    val dateAdded: Date?,
    val events: List<ClubCard>?
)
