package com.evdedex.messaging.offline

import android.content.ContentValues
import android.database.Cursor
import com.evdedex.api.response.types.ConversationState
import com.evdedex.infra.database.TableAccessor
import com.evdedex.infra.log.Logger
import com.evdedex.infra.managers.PrefsManager
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessageRowMapper
import com.evdedex.messaging.model.MessagingChatMessage
import com.evdedex.messaging.offline.api.OfflineMessagesRepository
import com.evdedex.messaging.provider.FileMessageProvider
import com.evdedex.messaging.provider.FileUploadProgressProvider

/**
 * Repository for managing offline consumer messages.<br></br>
 * <p>
 * The repository allows to:<br></br>
 * - Fetch offline messages from database.<br></br>
 * - Manage offline event IDs.<br></br>
 * - Track offline messages for a specific brand.<br></br>
 * - Save offline messages event IDs for a specific brand.<br></br>
 * - Delete offline message entries from database.<br></br>
 * - Check if offline message with specific event ID exists for a specific brand.<br></br>
 * - Check for offline messages exists.<br></br>
 * - Check if welcome message exists.<br></br>
 * - Check if the welcome message was saved as an offline message for a specific dialog.<br></br>
 * - Delete welcome message.<br></br>
 */
class OfflineMessagesRepositoryImpl(
    private val preferenceManager: PrefsManager,
    private val fileMessageProvider: FileMessageProvider,
    private val fileUploadProgressProvider: FileUploadProgressProvider,
    private val offlineMessagesListener: OfflineMessagesListener
) : TableAccessor("messages"), OfflineMessagesRepository {

    companion object {
        private const val TAG = "OfflineMessagesRepositoryImpl"
    }

    override fun containsOfflineEvent(brandId: String, eventId: String): Boolean {
        return getOfflineEventIds(brandId).contains(eventId)
    }

    override fun getOfflineEventIds(brandId: String): Set<String> {
        // Ids are stored per brand under one shared key. A brand with nothing stored yields an
        // empty set.
        return preferenceManager.getStringSet("OFFLINE_MESSAGES_EVENTS", brandId, HashSet<String>())
    }

    override fun setOfflineEventIds(brandId: String, eventIds: Set<String>) {
        preferenceManager.putStringSet("OFFLINE_MESSAGES_EVENTS", brandId, eventIds)
    }

    /**
     * Delete offline message for a specific eventId
     *
     * @param eventId The event id of the message to delete
     */
    override fun deleteOfflineMessage(eventId: String) {
        val whereClause = "eventId = ?"
        val whereArgs = arrayOf(eventId)
        // The listener is notified even when no row matched the event id.
        table.delete(whereClause, whereArgs)

        offlineMessagesListener.onEventDeleted(eventId)
    }

    /**
     * Move the messages of the offline dialog to the actual dialog id we received.
     */
    override fun deleteOfflineMessagesForDialog(actualDialogId: String) {
        val cv = ContentValues().apply {
            put("dialogId", actualDialogId)
        }

        // Rows still filed under the placeholder "OFFLINE_DIALOG" are moved to the real dialog id,
        // and none are deleted. The time range is reported only when at least one row moved.
        val affectedRows = table.update(cv, "dialogId =? ", arrayOf("OFFLINE_DIALOG"))
        if (affectedRows > 0) {
            notifyDialogTimeRange(actualDialogId)
        }
    }

    /**
     * Delete the offline welcome message
     */
    override fun deleteWelcomeMessage() {
        // All three columns must match, so only the row stored with exactly these values is
        // removed. The listener hears about it only when a row was actually deleted.
        val where = "timeStamp = ? AND serverSequence = ? AND eventId = ?"
        val whereArgs = arrayOf(
            "9223372036854775805",
            "-4",
            "KEY_WELCOME_DIALOG_ID-wm"
        )
        val rowsDeleted = table.delete(where, whereArgs)
        if (rowsDeleted > 0) {
            offlineMessagesListener.onEventDeleted("KEY_WELCOME_DIALOG_ID-wm")
        }
    }

    override fun areOfflineMessagesExists(brandId: String): Boolean {
        val join = StringBuilder().apply {
            append("JOIN dialogs ON ")
            append("dialogs.dialog_id")
            append(" = ")
            append("messages.dialogId")
        }.toString()

        val whereClause = StringBuilder().apply {
            append("messages.dialogId = ? ")
            // Rows with serverSequence -4 or -5 are excluded, so those rows alone never count as
            // offline messages.
            append("AND messages.serverSequence != ? ")
            append("AND messages.serverSequence != ? ")
            append("AND messages.status = ? ")
            append("AND dialogs.brand_id = ?")
        }.toString()

        val whereArgs = arrayOf(
            "OFFLINE_DIALOG",
            "-4",
            "-5",
            MessagingChatMessage.MessageState.OFFLINE.ordinal.toString(),
            brandId
        )

        return try {
            // Limit "1" fetches at most one row, and moveToFirst returning true is the answer. Any
            // query failure is logged and reported as false.
            table.queryWithJoin(join, null, whereClause, whereArgs, null, null, null, "1").use {
                it.moveToFirst()
            }
        } catch (ex: Exception) {
            Logger.e(TAG, "areOfflineMessagesExists", ex)
            false
        }
    }

    override fun isOfflineWelcomeMessageExists(dialogId: String): Boolean {
        val whereClause = StringBuilder().apply {
            // A row in either the fixed "KEY_WELCOME_DIALOG_ID" dialog or the given dialog counts,
            // provided its serverSequence is -4 or -5.
            append("(dialogId = ? OR dialogId = ? )")
            append(" AND ")
            append("(serverSequence = ? OR serverSequence = ? )")
        }.toString()
        val whereArgs = arrayOf(
            "KEY_WELCOME_DIALOG_ID",
            dialogId,
            "-4",
            "-5"
        )

        return try {
            val tableCursor = table.queryWithLimit(null, whereClause, whereArgs, null, null, null, "1")
            tableCursor.use {
                it.moveToFirst()
            }
        } catch (ex: Exception) {
            Logger.e(TAG, "isOfflineWelcomeMessageExists", ex)
            false
        }
    }

    /**
     * Notify [OfflineMessagesListener] about the time range of the messages we delivered
     *
     * @param actualDialogId The id of the dialog to get the time range for
     */
    override fun notifyDialogTimeRange(actualDialogId: String) {
        val projection = arrayOf("MIN(timeStamp)", "MAX(timeStamp)")
        val whereClause = "dialogId = ?"
        val whereArgs = arrayOf(actualDialogId)

        // An aggregate query returns one row even for a dialog without messages. The listener is
        // therefore called whenever the cursor has a row.
        table.query(projection, whereClause, whereArgs, null, null, null).use { cursor: Cursor? ->
            if (cursor?.moveToFirst() == true) {
                val minTimeStamp = cursor.getLong(0)
                val maxTimeStamp = cursor.getLong(1)

                offlineMessagesListener.onDialogTimeRange(minTimeStamp, maxTimeStamp)
            }
        }
    }

    /**
     * Remove the given offline event id
     *
     * @param brandId The brand account of the conversation
     * @param eventId The offline event id to remove
     */
    override fun removeOfflineEvent(brandId: String, eventId: String) {
        // The stored set is copied into a mutable one before removal. Removing an absent id still
        // rewrites the unchanged set.
        val updatedIds = getOfflineEventIds(brandId).toMutableSet()
        updatedIds.remove(eventId)
        setOfflineEventIds(brandId, updatedIds)
    }

    /**
     * Delete the messages of all offline events of the brand and clear its offline event ids
     *
     * @param brandId The brand account of the conversation
     */
    override fun clearOfflineEvents(brandId: String) {
        // Only event ids recorded for this brand are deleted. An empty set skips the delete
        // entirely, since "in ()" is not valid SQL.
        getOfflineEventIds(brandId).let { eventIdsToDelete ->
            if (eventIdsToDelete.isNotEmpty()) {
                // One placeholder per event id so that every id is matched
                val placeholders = eventIdsToDelete.joinToString(",") { "?" }
                table.delete("eventId in ($placeholders)", eventIdsToDelete.toTypedArray())
            }
        }
        // The stored ids are emptied even when there was nothing to delete. If the delete throws,
        // this line is never reached.
        setOfflineEventIds(brandId, HashSet<String>())
    }

    override fun getPendingMessages(
        brandId: String,
        excludedEventIds: Set<String>
    ): List<FullMessageRow> {
        // A null or empty row id means nothing is uploading. The query and its args must agree on
        // this, because the extra "not in (?)" placeholder is added only for a non-empty id.
        val uploadingMessageRowId = fileUploadProgressProvider.getUploadingMessageRowId()
        val pendingMessagesQuery = buildPendingMessagesQuery(uploadingMessageRowId)
        val args = buildPendingMessagesArgs(brandId, uploadingMessageRowId, ConversationState.OPEN.ordinal.toString())
        val unsentMessages = mutableListOf<FullMessageRow>()
        try {
            table.query(null, pendingMessagesQuery, args, null, null, null).use { cursor: Cursor? ->
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        val messageRow = MessageRowMapper.createMessageFromCursor(cursor)
                        // Only consumer-type rows whose event id is not excluded are returned.
                        // File details are fetched only for media types.
                        if (MessagingChatMessage.MessageType.isConsumerType(messageRow.messageType) &&
                            !excludedEventIds.contains(messageRow.eventId)
                        ) {
                            var fileDetailsRow =
                                if (MessagingChatMessage.MessageType.isMediaType(messageRow.messageType))
                                    fileMessageProvider.getFileDetails(messageRow.messageRowId) else null
                            unsentMessages.add(FullMessageRow(messageRow, null, fileDetailsRow))
                        }
                    } while (cursor.moveToNext())
                }
            }
        } catch (ex: Exception) {
            // A failure part-way is logged, and the rows collected before it are still returned.
            Logger.e(TAG, "Failed to query offline messages", ex)
        }
        return unsentMessages
    }

    fun buildPendingMessagesQuery(rowId: String?): String {
        return StringBuilder().apply {
            append("_id in (")
            append("select ")
            append("m._id").append(" ")
            append("from").append(" ")
            append("messages").append(" ")
            append("m").append(" , ")
            append("dialogs").append(" ")
            append("c").append(" ")
            append("where (")
            // The OFFLINE ordinal is written into the SQL instead of bound, so reordering
            // MessageState changes which rows match. The placeholders that follow take brand id,
            // then conversation state, then the optional uploading row id.
            append("m.status=${MessagingChatMessage.MessageState.OFFLINE.ordinal}")
            append(")").append(" ")
            append("and c.brand_id=?").append(" ")
            append("and c.state=?").append(" ")
            append("and m.dialogId= c.dialog_id")
            if (!rowId.isNullOrEmpty()) {
                Logger.i(TAG, "resendAllPendingMessages: There is upload images in progress, ignore these messages rowId: $rowId")
                append(" and m.").append("_id")
                append(" not in (?)")
            }
            append(")")
        }.toString().also { Logger.i(TAG, "getPendingMessagesQuery: where clause: $it") }
    }

    fun buildPendingMessagesArgs(brandId: String, uploadingRowId: String?, state: String): Array<String> {
        // The order must follow the placeholders in buildPendingMessagesQuery: brand id,
        // conversation state, then the uploading row id.
        return if (!uploadingRowId.isNullOrEmpty()) {
            arrayOf(brandId, state, uploadingRowId)
        } else {
            arrayOf(brandId, state)
        }
    }

    /**
     * A callback for offline messages related events
     */
    interface OfflineMessagesListener {

        /**
         * Notify the listener when an event is deleted
         *
         * @param eventId The event id that was deleted
         */
        fun onEventDeleted(eventId: String)

        /**
         * Notify the listener on the time range of the dialog messages
         *
         * @param minTimeStamp The minimum timestamp of the dialog messages
         * @param maxTimeStamp The maximum timestamp of the dialog messages
         */
        fun onDialogTimeRange(minTimeStamp: Long, maxTimeStamp: Long)
    }
}
