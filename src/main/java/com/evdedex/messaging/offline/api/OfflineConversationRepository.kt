package com.evdedex.messaging.offline.api

import com.evdedex.messaging.model.ConversationData

/** The offline (not yet requested) conversation of a brand. */
interface OfflineConversationRepository {
    val conversationCount: Int
    fun createConversation(brandId: String, targetId: String, requestId: Long): ConversationData
    /**
     * The implementation deletes by its fixed offline conversation id, whatever targetId holds.
     */
    fun deleteConversation(targetId: String)
}
