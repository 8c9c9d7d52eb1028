/*
 * Adapts the running MessagingCore to the three offline interfaces. It holds the offline settings
 * in this object, keeps an offline dialog and conversation under fixed ids in the core's stores,
 * and resends through the socket manager. Both flags start false and are volatile, so a value set
 * on one thread is seen by reads on others. The offline dialog is found, checked and deleted by
 * the single id OFFLINE_DIALOG, and the conversation is deleted by OFFLINE_CONVERSATION. These
 * fixed ids, rather than the brandId or targetId arguments, decide which record is hit.
 */
package com.evdedex.messaging.offline

import com.evdedex.api.response.types.DialogState
import com.evdedex.api.response.types.DialogType
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.log.Logger
import com.evdedex.infra.model.WelcomeMessage
import com.evdedex.infra.utils.ApiVersion
import com.evdedex.messaging.MessagingCore
import com.evdedex.messaging.model.ConversationData
import com.evdedex.messaging.model.Dialog
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessagingChatMessage
import com.evdedex.messaging.offline.api.OfflineConversationRepository
import com.evdedex.messaging.offline.api.OfflineDialogRepository
import com.evdedex.messaging.offline.api.OfflineMessagesController

/**
 * What the offline manager needs from the running core: its settings (offline mode is off unless
 * turned on), its offline dialog and conversation in the core's stores, and resending.
 */
class CoreOfflineController(private val core: MessagingCore) :
    OfflineMessagesController, OfflineConversationRepository, OfflineDialogRepository {

    companion object {
        private const val TAG = "CoreOfflineController"
        private const val OFFLINE_DIALOG = "OFFLINE_DIALOG"
    }

    @Volatile
    private var offlineEnabled = false

    @Volatile
    private var offlineWelcomeEnabled = false

    override fun sendOfflineMessagesForDialog(dialogId: String, callback: TaskCallback<Int, Exception>?) {
        // Pending rows are fetched for the current brand, and each one is resent in turn. The
        // callback gets the number of rows passed to sendOfflineMessage, for example onSuccess(3)
        // for three rows, and not a count of confirmed sends. The callback may be null.
        val rows = core.offlineManager.getPendingMessagesForDialog(brandId(), dialogId)
        rows.forEach { sendOfflineMessage(it) }
        callback?.onSuccess(rows.size)
    }

    override fun isOfflineWelcomeEnabled() = offlineWelcomeEnabled

    override fun setOfflineMessagesEnabled(offlineEnabled: Boolean) {
        this.offlineEnabled = offlineEnabled
    }

    override fun isOfflineModeEnabled() = offlineEnabled

    override fun setOfflineWelcomeEnabled(offlineWelcomeEnabled: Boolean) {
        this.offlineWelcomeEnabled = offlineWelcomeEnabled
    }

    /**
     * Active means only that a dialog with the id OFFLINE_DIALOG exists in the dialog store, and
     * its state is not checked.
     */
    override fun isOfflineDialogActive() = core.amsDialogs.getDialog(OFFLINE_DIALOG) != null

    override fun sendOfflineMessage(message: FullMessageRow) {
        // Resends by the message's event id, with brandId() as the brand.
        core.socketManager.resendMessage(brandId(), message.messagingChatMessage.eventId)
    }

    override fun requestNewConversation(requestId: Long) {
        // Only logs, and no conversation is requested with requestId here.
        Logger.i(TAG, "New conversation for offline messages is opened with the first message sent")
    }

    override fun isOfflineMessagesSyncing() = core.amsMessages.isSyncInProgress

    /** 0: pending offline messages are sent as they are. */
    override fun pcsDialogBehaviour() = 0

    /**
     * When the core has no brand id, this returns an empty string instead of null.
     */
    override fun brandId(): String = core.brandId ?: ""

    override fun addWelcomeMessage(brandId: String, dialogId: String, welcomeMessage: WelcomeMessage) {
        // The message is built as a BRAND message in RECEIVED state under the fixed event id
        // KEY_WELCOME_DIALOG_ID-wm, so every welcome message added here shares that id. The
        // numeric arguments are passed as they stand.
        val message = MessagingChatMessage(brandId, welcomeMessage.welcomeMessage, Long.MAX_VALUE - 2, dialogId,
            "KEY_WELCOME_DIALOG_ID-wm", MessagingChatMessage.MessageType.BRAND, MessagingChatMessage.MessageState.RECEIVED,
            -4, brandId, ApiVersion.NONE)
        // The add command is built and executed at once.
        core.amsMessages.addMessage(message, true).execute()
    }

    override val conversationCount: Int
        get() = core.amsConversations.conversationCount

    override fun createConversation(brandId: String, targetId: String, requestId: Long): ConversationData =
        ConversationData().apply {
            // The conversation is only built here, not saved. It carries the fixed id
            // OFFLINE_CONVERSATION, and targetId becomes its local id.
            conversationId = "OFFLINE_CONVERSATION"
            localId = targetId
        }

    override fun deleteConversation(targetId: String) {
        // Deletes the fixed OFFLINE_CONVERSATION id, whatever targetId is given.
        core.amsConversations.deleteConversation("OFFLINE_CONVERSATION")
    }

    override fun findActiveDialog(): Dialog? = core.amsDialogs.activeDialog

    override fun findOfflineDialog(brandId: String): Dialog? = core.amsDialogs.getDialog(OFFLINE_DIALOG)

    override fun createDialog(brandId: String, targetId: String, conversationId: String, requestId: Long): Dialog =
        Dialog(targetId, brandId).apply {
            setConversationId(conversationId)
            setDialogId(OFFLINE_DIALOG)
            setDialogType(DialogType.MAIN)
            setState(DialogState.OPEN)
            setRequestId(requestId)
            // The dialog is saved before it is returned, as a MAIN, OPEN dialog under
            // OFFLINE_DIALOG, the id that isOfflineDialogActive and findOfflineDialog look up.
            core.amsDialogs.saveDialog(this)
        }

    override fun deleteOfflineDialog(targetId: String) {
        // Deletes by the current brand and the fixed dialog id, executed at once. targetId does
        // not select the dialog.
        core.amsDialogs.deleteDialogs(brandId(), OFFLINE_DIALOG).execute()
    }
}
