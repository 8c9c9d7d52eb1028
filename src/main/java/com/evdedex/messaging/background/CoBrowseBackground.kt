package com.evdedex.messaging.background

import com.evdedex.api.response.model.ConversationInfo
import com.evdedex.api.response.model.DialogData
import com.evdedex.infra.log.Logger
import com.evdedex.infra.utils.ApiVersion
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.model.MessagingChatMessage
import java.util.concurrent.ConcurrentHashMap

/**
 * Keeps the co-browse dialogs the conversation notifications bring, by dialog id, with the
 * conversation they belong to and the agent who invited the consumer, and lists each in the
 * conversation as a COBROWSE message.
 */
object CoBrowseBackground {
    private const val TAG = "CoBrowseBackground"

    class Invitation(val brandId: String?, val conversationId: String?, val dialog: DialogData, val agentId: String?)

    /**
     * Keyed by dialog id; entries are added here and never removed by this object.
     */
    private val invitations = ConcurrentHashMap<String, Invitation>()

    fun handle(brandId: String?, core: MessagingCore, dialog: DialogData, conversation: ConversationInfo?, agentId: String?) {
        Logger.debug(TAG, "Co-browse dialog ${dialog.dialogId} in state ${dialog.state}")
        /**
         * Replaces any earlier entry for this dialog, so getInvitation returns the latest
         * notification's state.
         */
        invitations[dialog.dialogId] = Invitation(brandId, conversation?.conversationId, dialog, agentId)
        // The invitation shows as a COBROWSE row (its metaData as text, the dialog id as event id) in the
        // conversation's main dialog, whose id is the conversation's.
        core.amsMessages.addMessage(MessagingChatMessage(agentId, dialog.metaData?.json, dialog.creationTs,
                conversation?.conversationId, dialog.dialogId, MessagingChatMessage.MessageType.COBROWSE,
                MessagingChatMessage.MessageState.RECEIVED, ApiVersion.NONE), true).execute()
    }

    fun getInvitation(dialogId: String): Invitation? = invitations[dialogId]
}
