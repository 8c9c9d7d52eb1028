package com.evdedex.messaging.background

import com.evdedex.api.response.model.ConversationInfo
import com.evdedex.api.response.model.DialogData
import com.evdedex.infra.log.Logger
import com.evdedex.messaging.MessagingCore
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the co-browse dialogs the conversation notifications bring, by dialog id, with the
 * conversation they belong to and the agent who invited the consumer.
 */
object CoBrowseBackground {
    private const val TAG = "CoBrowseBackground"

    class Invitation(val brandId: String?, val conversationId: String?, val dialog: DialogData, val agentId: String?)

    private val invitations = ConcurrentHashMap<String, Invitation>()

    fun handle(brandId: String?, core: MessagingCore, dialog: DialogData, conversation: ConversationInfo?, agentId: String?) {
        Logger.debug(TAG, "Co-browse dialog ${dialog.dialogId} in state ${dialog.state}")
        invitations[dialog.dialogId] = Invitation(brandId, conversation?.conversationId, dialog, agentId)
    }

    fun getInvitation(dialogId: String): Invitation? = invitations[dialogId]
}
