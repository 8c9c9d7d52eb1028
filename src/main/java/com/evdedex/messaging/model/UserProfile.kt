package com.evdedex.messaging.model

import com.evdedex.infra.log.Logger

data class UserProfile(
    val firstName: String?,
    val lastName: String?,
    val phoneNumber: String?,
    val nickname: String?,
    val avatarUrl: String?
)
{
    init {
        // Runs on every construction, copy() included, and logs the profile only through
        // Logger.mask.
        Logger.verbose("UserProfile", "Built a ${Logger.mask(this)}")
    }

    companion object
}
