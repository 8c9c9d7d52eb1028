package com.evdedex.messaging.model

import com.evdedex.api.response.model.Participant
import com.evdedex.infra.log.Logger

data class UserProfile(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val nickname: String?,
    val avatarUrl: String?
)
{
    /** Id of the user (consumer or agent) the profile belongs to; kept out of equality. */
    var id: String? = null

    /** Role of a participant profile made before its details were fetched. */
    var role: Participant.ParticipantRole? = null

    constructor(firstName: String?, lastName: String?, role: Participant.ParticipantRole?) : this(firstName, lastName, null, null, null) {
        this.role = role
    }

    init {
        // Runs on every construction, copy() included, and logs the profile only through
        // Logger.mask.
        Logger.verbose("UserProfile", "Built a ${Logger.mask(this)}")
    }

    /** A profile with neither a name nor a nickname (a placeholder) must be fetched. */
    fun isUpdateRequired(): Boolean = firstName.isNullOrEmpty() && nickname.isNullOrEmpty()

    companion object
}
