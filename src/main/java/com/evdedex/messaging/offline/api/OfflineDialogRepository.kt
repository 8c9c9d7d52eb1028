package com.evdedex.messaging.offline.api

import com.evdedex.messaging.model.Dialog2

/** The offline dialog of a brand and the active dialog it gives way to. */
interface OfflineDialogRepository {
    fun findActiveDialog(): Dialog2?
    fun findOfflineDialog(brandId: String): Dialog2?
    fun createDialog(brandId: String, targetId: String, conversationId: String, requestId: Long): Dialog2
    fun deleteOfflineDialog(targetId: String)
}
