package com.evdedex.messaging.offline

import android.util.Log
import androidx.annotation.WorkerThread
import com.evdedex.api.response.types.DialogType
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.database.DataBaseCommand
import com.evdedex.infra.database.DataBaseExecutor
import com.evdedex.infra.log.Logger
import com.evdedex.infra.model.WelcomeMessage
import com.evdedex.messaging.model.Dialog
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.offline.api.OfflineConversationRepository
import com.evdedex.messaging.offline.api.OfflineDialogRepository
import com.evdedex.messaging.offline.api.OfflineMessagesController
import com.evdedex.messaging.offline.api.OfflineMessagesRepository
import com.evdedex.messaging.wm.WelcomeMessageManager

/**
 * Manager responsible for sending offline messages to the server once the conversation is active.<br></br>
 * <p>
 * The manager is responsible for:<br></br>
 * - Opening and managing offline conversations and dialogs.<br></br>
 * - Managing message queue and sending messages.<br></br>
 */
class OfflineManager(
    private val offlineMessagesController: OfflineMessagesController,
    private val offlineConversationRepository: OfflineConversationRepository,
    private val offlineDialogRepository: OfflineDialogRepository,
    private val offlineMessagesRepository: OfflineMessagesRepository,
    private val welcomeMessageManager: WelcomeMessageManager
) : OfflineMessagesController by offlineMessagesController {

    companion object {
        private const val TAG = "OfflineManager"
    }

    /**
     * Remove given offline event ID
     *
     * @param brandId The brand account of the conversation
     * @param eventId The offline event id to remove
     */
    fun removeOfflineEventForBrand(brandId: String, eventId: String) {
        offlineMessagesRepository.removeOfflineEvent(brandId, eventId)
    }

    /**
     * Send messages and image messages for the specified dialog/conversation
     * @param activeDialog The dialog the messages are sent for
     * @param allOfflineMessages A list of the pending offline messages
     */
    @WorkerThread
    fun sendMessagesAndCleanUp(activeDialog: Dialog, allOfflineMessages: List<FullMessageRow>) {
        // The stored ids act as a sent-set, so rows whose event id is already present are skipped
        // and a repeated call never resends them. Each id is added before sending, so a duplicate
        // event id later in the list is sent only once.
        val sentMessageIds = offlineMessagesRepository.getOfflineEventIds(brandId()).toMutableSet()
        allOfflineMessages.asSequence()
            .filterNot { sentMessageIds.contains(it.messagingChatMessage.eventId) }
            .forEach { row ->
                Logger.i(TAG, "Sending offline message: ${Logger.describe(row.messagingChatMessage)}")
                // The id is marked before sendOfflineMessage is called, so it stays marked even if
                // that call fails.
                sentMessageIds.add(row.messagingChatMessage.eventId)
                offlineMessagesController.sendOfflineMessage(row)
            }

        // Add all offline event IDs that we currently have
        offlineMessagesRepository.setOfflineEventIds(activeDialog.brandId, sentMessageIds)

        // Clean-up offline dialogs and conversations
        clearOfflineDialog(activeDialog.targetId)
    }

    /**
     * Add the offline welcome message to the dialog if it is enabled and should be shown
     */
    @WorkerThread
    fun addOfflineWelcomeMessage(brandId: String, dialogId: String) {
        // Check if offline welcome message is enabled
        if (!offlineMessagesController.isOfflineWelcomeEnabled()) {
            Logger.i(TAG, "Offline welcome message is disabled.")
            return
        }

        // The welcome message was already added to offline messages
        if (offlineMessagesRepository.isOfflineWelcomeMessageExists(dialogId)) {
            Logger.i(TAG, "Offline welcome message was already added to database.")
            return
        }

        val welcomeMessage = welcomeMessageManager.getWelcomeMessage(brandId)
        // This compares enum identity. Any frequency other than EVERY_CONVERSATION is handled as
        // first-conversation only.
        if (welcomeMessage.frequency === WelcomeMessage.Frequency.EVERY_CONVERSATION) {
            Logger.i(TAG, "Welcome message is set for every conversation. Processing...")
            offlineMessagesController.addWelcomeMessage(brandId, dialogId, welcomeMessage)
        } else {
            // A conversation count of 0 or 1 qualifies; from 2 upwards no welcome message is
            // added.
            if (offlineConversationRepository.conversationCount < 2) {
                Logger.i(TAG, "Welcome message frequency is set to first conversation. Processing...")
                offlineMessagesController.addWelcomeMessage(brandId, dialogId, welcomeMessage)
            } else {
                Logger.i(TAG, "Welcome message should not be shown for this flow.")
            }
        }
    }

    /**
     * Delete the offline dialog and conversation of the given target id
     *
     * @param targetId The target id of the offline dialog and conversation
     */
    @WorkerThread
    fun clearOfflineDialog(targetId: String) {
        Logger.i(TAG, "Clear offline dialog and conversation")
        offlineDialogRepository.deleteOfflineDialog(targetId)
        offlineConversationRepository.deleteConversation(targetId)
    }

    /**
     * Whether the PCS dialog behaviour is set to close the dialog
     */
    fun isBehaviorClosePcsDialog(): Boolean {
        // 2 selects the "Close" branch and 1 the "Deliver and delete" branch of
        // handleActivePcsDialog.
        return pcsDialogBehaviour() == 2
    }

    fun isBehaviorDeliverAndDelete(): Boolean {
        return pcsDialogBehaviour() == 1
    }

    /**
     * Create task that deletes the pending offline messages of the brand and clears its offline event ids
     *
     * @return The task that removes the pending messages from db
     */
    fun createRemovePendingMessagesTask(): DataBaseCommand<Void> {
        return DataBaseCommand<Void> {
            Log.d(TAG, "Started removing pending offline messages")

            // Any Throwable is logged and swallowed, and the command always yields null.
            try {
                offlineMessagesRepository.clearOfflineEvents(brandId())
                Log.d(TAG, "Pending offline messages successfully deleted")
            } catch (th: Throwable) {
                Log.d(TAG, "Error occurred while clearing pending offline messages.")
            }

            null
        }
    }

    /**
     * Try in background to create a new conversation for pending offline messages
     * when no usable dialog exists.
     */
    fun sendOfflineMessagesAsync() {
        // All checks and the request run on DataBaseExecutor. Each guard returns early without
        // requesting a conversation.
        DataBaseExecutor.execute {
            // Make sure offline is enabled on SDK level
            if (!offlineMessagesController.isOfflineModeEnabled()) {
                Logger.i(TAG, "Offline mode is disabled. Skipping sending offline messages.")
                return@execute
            }

            // Make sure we have brandId
            val brandId = offlineMessagesController.brandId()
            if (brandId.isEmpty()) {
                Logger.i(TAG, "Brand id is empty. Skipping sending offline messages.")
                return@execute
            }

            // Check if we have offline messages
            if (!offlineMessagesRepository.areOfflineMessagesExists(brandId)) {
                Logger.i(TAG, "No offline messages found. Skipping creation of new conversation.")
                return@execute
            }

            // Check if we have an active dialog
            var itemDialogFound: Dialog? = offlineDialogRepository.findActiveDialog()
            // Placeholder dialogs and closed dialogs do not count as active. Only then is the
            // brand's offline dialog tried.
            if (itemDialogFound?.dialogId == "OFFLINE_DIALOG") {
                itemDialogFound = null
            }
            if (itemDialogFound?.dialogId == "TEMP_DIALOG") {
                itemDialogFound = null
            }
            if (itemDialogFound != null && itemDialogFound.isClosed) {
                itemDialogFound = null
            }

            // If dialog is not found try to continue offline dialog
            if (itemDialogFound == null) {
                itemDialogFound = offlineDialogRepository.findOfflineDialog(brandId)
            }
            if (itemDialogFound == null) {
                // If have no dialog, no offline dialog or active dialog
                // Send create conversation request

                val offlineDialog = getCreateConversationTask().data
                Logger.i(TAG, "Sending new conversation request for offline dialog: $offlineDialog")

                // The request always goes out with request id 0, the same default that
                // getCreateConversationTask uses.
                offlineMessagesController.requestNewConversation(0L)
            }
        }
    }

    /**
     * @return DataBaseCommand Task to be executed in order to create a conversation for an offline dialog
     */
    fun createDefaultCreateConversationTask(): DataBaseCommand<Dialog> {
        return getCreateConversationTask()
    }

    /**
     * Create a task that will create conversation and create offline dialog row
     *
     * @return DataBaseCommand Task to execute
     */
    fun getCreateConversationTask(requestId: Long = 0L): DataBaseCommand<Dialog> {
        // brandId is passed for both of the first two arguments when creating the conversation and
        // the dialog.
        return DataBaseCommand {
            val brandId = offlineMessagesController.brandId()

            // Create conversation
            val conversation = offlineConversationRepository.createConversation(brandId, brandId, requestId)

            // Create offline dialog with new conversation id and the request id
            offlineDialogRepository.createDialog(brandId, brandId, conversation.conversationId, requestId)
        }
    }

    /**
     * Move the offline messages to the given dialog and return the pending messages not sent yet
     * [brandId] The brand of the messages
     * [dialogId] The dialog the offline messages are moved to
     */
    fun getPendingMessagesForDialog(
        brandId: String,
        dialogId: String
    ): List<FullMessageRow> {
        // This must run before the pending query. That query joins messages to open dialogs by
        // dialog id, so rows left under "OFFLINE_DIALOG" would not be found for this dialog. Ids
        // already recorded as sent are then excluded.
        offlineMessagesRepository.deleteOfflineMessagesForDialog(dialogId)
        return offlineMessagesRepository.getPendingMessages(brandId, offlineMessagesRepository.getOfflineEventIds(brandId))
    }

    /**
     * Send pending offline messages for the dialog.
     *
     * @param dialogId Current dialog id.
     * @param callback The offline messages callback
     */
    override fun sendOfflineMessagesForDialog(dialogId: String, callback: TaskCallback<Int, Exception>?) {
        offlineMessagesController.sendOfflineMessagesForDialog(dialogId, callback)
    }

    override fun isOfflineWelcomeEnabled(): Boolean {
        return offlineMessagesController.isOfflineWelcomeEnabled()
    }

    override fun setOfflineMessagesEnabled(offlineEnabled: Boolean) {
        offlineMessagesController.setOfflineMessagesEnabled(offlineEnabled)
    }

    override fun isOfflineModeEnabled(): Boolean {
        return offlineMessagesController.isOfflineModeEnabled()
    }

    override fun setOfflineWelcomeEnabled(offlineWelcomeEnabled: Boolean) {
        offlineMessagesController.setOfflineWelcomeEnabled(offlineWelcomeEnabled)
    }

    override fun isOfflineDialogActive(): Boolean {
        return offlineMessagesController.isOfflineDialogActive()
    }

    override fun sendOfflineMessage(message: FullMessageRow) {
        offlineMessagesController.sendOfflineMessage(message)
    }

    override fun requestNewConversation(requestId: Long) {
        offlineMessagesController.requestNewConversation(requestId)
    }

    override fun isOfflineMessagesSyncing(): Boolean {
        return offlineMessagesController.isOfflineMessagesSyncing()
    }

    override fun pcsDialogBehaviour(): Int {
        return offlineMessagesController.pcsDialogBehaviour()
    }

    override fun brandId(): String {
        return offlineMessagesController.brandId()
    }

    override fun addWelcomeMessage(brandId: String, dialogId: String, welcomeMessage: WelcomeMessage) {
        offlineMessagesController.addWelcomeMessage(brandId, dialogId, welcomeMessage)
    }

    /**
    * Apply the configured PCS dialog behaviour to the pending offline messages.
    *
    * @param activeDialog The active post survey dialog
    */
    @WorkerThread
    fun handleActivePcsDialog(activeDialog: Dialog) {
        Logger.i(TAG, "Handling active PCS dialog.")

        // The welcome row is removed for every PCS behaviour, before any pending messages are
        // collected.
        offlineMessagesRepository.deleteWelcomeMessage()

        val pcsBehaviour = offlineMessagesController.pcsDialogBehaviour()
        when (pcsBehaviour) {
            // 0 and any unrecognised value both send the pending messages normally and clean up.
            0 -> sendMessagesAndCleanUp(
                activeDialog,
                getPendingMessagesForDialog(activeDialog.brandId, activeDialog.dialogId)
            )
            // Deliver and delete
            1 -> {
                // For "Deliver and delete", pending rows are deleted one by one instead of being
                // sent, and each deletion notifies the listener.
                getPendingMessagesForDialog(activeDialog.brandId, activeDialog.dialogId).forEach { row: FullMessageRow ->
                    // Delete already existing offline message
                    offlineMessagesRepository.deleteOfflineMessage(row.messagingChatMessage.eventId)
                }
                // Notify the listener about the time range of the dialog messages
                offlineMessagesRepository.notifyDialogTimeRange(activeDialog.dialogId)
                // Clear offline dialog and conversation
                clearOfflineDialog(activeDialog.targetId)
            }
            // Close
            2 -> offlineMessagesController.sendOfflineMessagesForDialog(activeDialog.dialogId, null)

            else -> {
                Logger.i(TAG, "Unsupported PCS dialog behavior value: $pcsBehaviour. Sending messages as is")

                // Send offline messages from the queue
                sendMessagesAndCleanUp(
                    activeDialog,
                    getPendingMessagesForDialog(activeDialog.brandId, activeDialog.dialogId)
                )
            }
        }
    }

    /**
     * Apply offline messages sending behavior for the active dialog in background
     * according to the defined survey behavior
     * @param activeDialog The dialog that is in active state
     */
    fun scheduleActiveDialogProcessing(activeDialog: Dialog) {
        DataBaseExecutor.execute {
            // No offline messages in database, only clear the offline dialog
            if (!offlineMessagesRepository.areOfflineMessagesExists(activeDialog.brandId)) {
                Logger.i(TAG, "No offline messages found. Skipping offline messages processing.")
                clearOfflineDialog(activeDialog.targetId)
                return@execute
            }

            val allOfflineMessages: List<FullMessageRow>
            if (activeDialog.dialogType == DialogType.POST_SURVEY) {
                handleActivePcsDialog(activeDialog)
            } else {
                // If this was the first message to the agent,
                // we will handle sending offline welcome message here
                if (activeDialog.lastServerSequence <= 0) {
                    addOfflineWelcomeMessage(activeDialog.brandId, activeDialog.dialogId)
                }

                // Prepare all the messages and image messages for send
                allOfflineMessages = getPendingMessagesForDialog(activeDialog.brandId, activeDialog.dialogId)

                // Send offline messages from the queue
                sendMessagesAndCleanUp(activeDialog, allOfflineMessages)
            }
        }
    }

}
