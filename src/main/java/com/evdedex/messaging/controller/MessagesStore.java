package com.evdedex.messaging.controller;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.database.DatabaseManager;
import com.evdedex.infra.database.DatabaseTable;
import com.evdedex.api.response.types.MessageEventType;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.FormsManager;
import com.evdedex.messaging.model.FullMessageRow;
import com.evdedex.messaging.model.MessagingChatMessage;
import com.evdedex.messaging.model.PciForm;
import com.evdedex.messaging.model.UserProfile;
import com.evdedex.messaging.network.MessageTimeoutQueue;
import com.evdedex.messaging.offline.api.OfflineMessagingApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation's messages in the "messages" table: consumer messages as they are sent, agent
 * messages as they arrive, with their server sequence and state. Each change is broadcast as
 * {@link #ACTION_MESSAGES_CHANGED}.
 */
public class MessagesStore {
    public static final String ACTION_MESSAGES_CHANGED = "com.evdedex.messaging.MESSAGES_CHANGED";
    public static final String ACTION_HISTORY_FETCHED = "com.evdedex.messaging.HISTORY_FETCHED";

    private final MessagingCore core;
    private DatabaseTable table;
    private volatile boolean syncInProgress;

    /** Publish requests waiting for their answer; the same queue under the names its callers use. */
    public final MessageTimeoutQueue messageTimeoutQueue = new MessageTimeoutQueue();
    /**
     * These are aliases of one queue, so a request queued under any name is seen under all three.
     */
    public final MessageTimeoutQueue sendQueue = messageTimeoutQueue;
    public final MessageTimeoutQueue publisher = messageTimeoutQueue;
    private final OfflineMessagingApi offlineMessagingApi = new OfflineMessagingApi();
    /** The forms of the agents' form invitations, by invitation id. */
    public final FormsManager formsManager = new FormsManager();

    public MessagesStore(MessagingCore core) {
        this.core = core;
    }

    private synchronized DatabaseTable table() {
        if (table == null) {
            table = new DatabaseTable(DatabaseManager.getInstance().getHelper());
            table.setTableName("messages");
        }
        return table;
    }

    /** Stores the message (by its event id); with updateIfExists an existing row takes the new values. Gives the row id. */
    public DataBaseCommand<Long> addMessage(MessagingChatMessage message, boolean updateIfExists) {
        return new DataBaseCommand<>(() -> {
            // Messages are deduplicated by event id. Without updateIfExists an existing row is
            // left as it is, but its row id is still set on the message and a change is broadcast.
            long rowId = findRowId(message.getEventId());
            if (rowId == -1) {
                rowId = table().insert(toValues(message));
            } else if (updateIfExists) {
                // toValues has no filesRowId, so an update keeps the message's link to its file
                // row.
                table().update(toValues(message), "eventId = ?", new String[]{message.getEventId()});
            }
            message.setMessageRowId(rowId);
            notifyChanged();
            return rowId;
        });
    }

    public DataBaseCommand<Long> getRowIdByEventId(String eventId) {
        return new DataBaseCommand<>(() -> findRowId(eventId));
    }

    /** Sets the state of the message with this event id, or of every message in the dialog with this id. */
    public void updateMessageState(String eventOrDialogId, MessagingChatMessage.MessageState state) {
        ContentValues values = new ContentValues();
        values.put("status", state.ordinal());
        // One string is matched against both columns, so an id equal to a dialog id updates every
        // message of that dialog.
        table().update(values, "eventId = ? OR dialogId = ?", new String[]{eventOrDialogId, eventOrDialogId});
        notifyChanged();
    }

    /** Records the server sequence the publish answer gave the message. */
    public void updateSequence(String eventId, int sequence) {
        ContentValues values = new ContentValues();
        values.put("serverSequence", sequence);
        // Unlike the other state updates, this sends no broadcast.
        table().update(values, "eventId = ?", new String[]{eventId});
    }

    /** The dialog's pending consumer messages are now on the server. */
    public void markMessagesSent(String dialogId) {
        ContentValues values = new ContentValues();
        values.put("status", MessagingChatMessage.MessageState.SENT.ordinal());
        // Only PENDING rows change. Messages already READ or SENT keep their state.
        table().update(values, "dialogId = ? AND status = ?",
                new String[]{dialogId, String.valueOf(MessagingChatMessage.MessageState.PENDING.ordinal())});
        notifyChanged();
    }

    /** Applies an agent's accept status to the consumer messages with the given sequences. */
    public void updateStateBySequence(String dialogId, int[] sequences, MessagingChatMessage.MessageState state) {
        ContentValues values = new ContentValues();
        values.put("status", state.ordinal());
        // This runs one update per sequence. An empty array changes nothing but still broadcasts.
        // The array must not be null.
        for (int sequence : sequences) {
            table().update(values, "dialogId = ? AND serverSequence = ?", new String[]{dialogId, String.valueOf(sequence)});
        }
        notifyChanged();
    }

    public DataBaseCommand<Boolean> isResolveMessageForDialogAdded(String dialogId) {
        return new DataBaseCommand<>(() -> {
            // The type is matched by ordinal, as toValues stores it.
            try (Cursor cursor = table().rawQuery("SELECT _id FROM messages WHERE dialogId = ? AND type = ? LIMIT 1",
                    dialogId, String.valueOf(MessagingChatMessage.MessageType.SYSTEM_RESOLVED.ordinal()))) {
                return cursor.moveToFirst();
            }
        });
    }

    /** The agent's name or avatar changed: the rows that show them are redrawn. */
    public void updateAgentDetails(UserProfile agent) {
        notifyChanged();
    }

    public DataBaseCommand<Integer> deleteMessages(String targetId, String dialogId) {
        return new DataBaseCommand<>(() -> {
            int deleted = table().delete("dialogId = ?", new String[]{dialogId});
            notifyChanged();
            return deleted;
        });
    }

    public DataBaseCommand<Integer> updateMessageFileRowId(long messageRowId, long fileRowId) {
        return new DataBaseCommand<>(() -> {
            ContentValues values = new ContentValues();
            values.put("filesRowId", fileRowId);
            // No broadcast is sent. The result is the number of rows updated: 0 for an unknown
            // message row id.
            return table().update(values, "_id = ?", new String[]{String.valueOf(messageRowId)});
        });
    }

    /** A file's local copy was removed: its message row is redrawn. */
    public void onLocalUrlRemoved(long messageRowId) {
        notifyChanged();
    }

    public void setSyncInProgress(boolean inProgress) {
        syncInProgress = inProgress;
    }

    public boolean isSyncInProgress() {
        return syncInProgress;
    }

    public void notifyHistoryFetched(boolean success) {
        LocalBroadcastManager.getInstance(InfraComponents.instance.getAppContext())
                .sendBroadcast(new Intent(ACTION_HISTORY_FETCHED).putExtra("success", success));
    }

    /** A command that touches nothing, to run a callback after the commands queued before it. */
    public DataBaseCommand<Void> getEmptyDbCommand() {
        return new DataBaseCommand<>(() -> null);
    }

    public OfflineMessagingApi getOfflineMessagingApi() {
        return offlineMessagingApi;
    }

    /** The dialog's messages, oldest first; a file message with its file's row. */
    public List<FullMessageRow> getMessages(String dialogId) {
        List<FullMessageRow> rows = new ArrayList<>();
        // The LEFT JOINs keep messages that have no user or file row. A message linked to several
        // file rows comes once per file row.
        try (Cursor cursor = table().rawQuery("SELECT messages.*, users.profileImage, users.nickname, users.user_encryptVer,"
                + " files._id AS file_row_id, files.fileType, files.localUrl, files.preview, files.loadStatus,"
                + " files.relatedMessageRowID, files.swiftPath"
                + " FROM messages LEFT JOIN users ON messages.originatorId = users.originatorId"
                + " LEFT JOIN files ON files.relatedMessageRowID = messages._id"
                + " WHERE dialogId = ? ORDER BY timeStamp", dialogId)) {
            while (cursor.moveToNext()) {
                rows.add(new FullMessageRow(cursor));
            }
        }
        return rows;
    }

    /** The stored text of the message with this event id, or null. */
    public String getMessageText(String eventId) {
        try (Cursor cursor = table().rawQuery("SELECT text FROM messages WHERE eventId = ?", eventId)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The event id of the message that the file row belongs to, or null. */
    public String getEventIdByFileRowId(long fileRowId) {
        try (Cursor cursor = table().rawQuery("SELECT messages.eventId FROM messages JOIN files ON files.relatedMessageRowID = messages._id"
                + " WHERE files._id = ?", String.valueOf(fileRowId))) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The form (if any) takes the status the event names (VIEWED, ERROR, ABORTED or SUBMITTED); its row is redrawn. */
    public void updateFormStatus(PciForm form, MessageEventType status) {
        if (form != null) {
            // The event's name must match a FormStatus constant, or valueOf throws
            // IllegalArgumentException.
            form.setStatus(PciForm.FormStatus.valueOf(status.name()));
        }
        notifyChanged();
    }

    private long findRowId(String eventId) {
        try (Cursor cursor = table().rawQuery("SELECT _id FROM messages WHERE eventId = ?", eventId)) {
            // This gives -1 when no row has the event id, which addMessage treats as "insert".
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    private ContentValues toValues(MessagingChatMessage message) {
        ContentValues values = new ContentValues();
        values.put("eventId", message.getEventId());
        values.put("dialogId", message.getDialogId());
        values.put("originatorId", message.getOriginatorId());
        values.put("text", message.getText());
        values.put("timeStamp", message.getTimeStamp());
        // Type and state are stored as ordinals. The queries above compare them the same way, so
        // enum order is the stored format.
        values.put("type", message.getMessageType().ordinal());
        values.put("status", message.getMessageState().ordinal());
        values.put("serverSequence", message.getServerSequence());
        values.put("metadata", message.metadata);
        return values;
    }

    public void notifyChanged() {
        // LocalBroadcastManager delivers only to receivers in this app process.
        LocalBroadcastManager.getInstance(InfraComponents.instance.getAppContext())
                .sendBroadcast(new Intent(ACTION_MESSAGES_CHANGED));
    }
}
