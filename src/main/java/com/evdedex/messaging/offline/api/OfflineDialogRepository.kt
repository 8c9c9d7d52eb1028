package com.evdedex.messaging.offline.api

import com.evdedex.messaging.model.Dialog

/** The offline dialog of a brand and the active dialog it gives way to. */
interface OfflineDialogRepository {
    /**
     * Null when no dialog is active. The offline dialog gives way to the one returned here.
     */
    fun findActiveDialog(): Dialog?
    fun findOfflineDialog(brandId: String): Dialog?
    fun createDialog(brandId: String, targetId: String, conversationId: String, requestId: Long): Dialog
    fun deleteOfflineDialog(targetId: String)
}
