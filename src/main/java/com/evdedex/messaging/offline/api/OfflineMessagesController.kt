/*
 * Declares what an offline flow asks of the running core: reading and setting the offline mode and
 * welcome flags, checking the offline dialog and sync state, resending pending messages, and
 * adding a welcome message. CoreOfflineController implements it over MessagingCore.
 */
package com.evdedex.messaging.offline.api

import com.evdedex.infra.TaskCallback
import com.evdedex.infra.model.WelcomeMessage
import com.evdedex.messaging.model.FullMessageRow

/** What the offline manager asks of the running core: settings, sending and new-conversation requests. */
interface OfflineMessagesController {
    /**
     * The callback may be null, and it receives the number of pending messages sent on.
     */
    fun sendOfflineMessagesForDialog(dialogId: String, callback: TaskCallback<Int, Exception>?)
    fun isOfflineWelcomeEnabled(): Boolean
    fun setOfflineMessagesEnabled(offlineEnabled: Boolean)
    fun isOfflineModeEnabled(): Boolean
    fun setOfflineWelcomeEnabled(offlineWelcomeEnabled: Boolean)
    fun isOfflineDialogActive(): Boolean
    fun sendOfflineMessage(message: FullMessageRow)
    fun requestNewConversation(requestId: Long)
    fun isOfflineMessagesSyncing(): Boolean
    fun pcsDialogBehaviour(): Int
    fun brandId(): String
    fun addWelcomeMessage(brandId: String, dialogId: String, welcomeMessage: WelcomeMessage)
}
