/*
 * Keeps each brand's current conversation in memory and mirrors conversations to the
 * "conversations" table. A first message creates a placeholder under "TEMP_CONVERSATION" and
 * registers its request id. When the server answers, updateConversationRecord deletes the
 * placeholder row, saves the real id and makes it the brand's current conversation. Most write
 * paths return DataBaseCommand lambdas, so their work runs when the caller executes the command,
 * not when it is built. The table is opened on first use.
 */
package com.evdedex.messaging.controller;

import android.content.ContentValues;
import android.database.Cursor;

import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.infra.database.DataBaseCommand;
import com.evdedex.infra.database.DatabaseManager;
import com.evdedex.infra.database.DatabaseTable;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.commands.tasks.FetchConversationManager;
import com.evdedex.messaging.model.Conversation;
import com.evdedex.messaging.model.ConversationData;
import com.evdedex.messaging.model.ConversationRecord;
import com.evdedex.messaging.model.Dialog;
import com.evdedex.messaging.model.FeatureFlags;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The consumer's conversations in the "conversations" table, the current one per brand (target),
 * and the new-conversation requests waiting for an answer.
 */
public class ConversationsStore {
    /**
     * This is 13 × 30 days in milliseconds, about 390 days. The long literal keeps the product,
     * 33,696,000,000, from overflowing int.
     */
    private static final long INCA_AGE_MS = 13L * 30 * 24 * 60 * 60 * 1000;

    private final MessagingCore core;
    private DatabaseTable table;
    /**
     * Keyed by brand (target) id, with one conversation per brand.
     */
    private final Map<String, Conversation> currentByTarget = new ConcurrentHashMap<>();
    /**
     * Request ids of new-conversation requests still waiting for a server answer.
     */
    private final Set<Long> pendingRequests = ConcurrentHashMap.newKeySet();
    private final Set<String> seen = ConcurrentHashMap.newKeySet();

    public ConversationsStore(MessagingCore core) {
        this.core = core;
    }

    /**
     * synchronized, so two threads reaching this at once create a single DatabaseTable.
     */
    private synchronized DatabaseTable table() {
        if (table == null) {
            table = new DatabaseTable(DatabaseManager.getInstance().getHelper());
            table.setTableName("conversations");
        }
        return table;
    }

    /** The current conversation of a brand (target), or the conversation with that id; null if none. */
    public Conversation getConversation(String targetOrConversationId) {
        Conversation conversation = currentByTarget.get(targetOrConversationId);
        if (conversation != null) {
            return conversation;
        }
        // The fallback matches by server conversation id by scanning every current conversation; a
        // null id never matches.
        for (Conversation current : currentByTarget.values()) {
            if (targetOrConversationId != null && targetOrConversationId.equals(current.getConversationId())) {
                return current;
            }
        }
        return null;
    }

    /** The socket the conversation's brand talks over. */
    public String getSocketUrl(String targetOrConversationId) {
        Conversation conversation = getConversation(targetOrConversationId);
        // An id that matches no conversation falls back to the core's current brand.
        return core.accountsController.getConnectionUrl(conversation != null ? conversation.getBrandId() : core.getBrandId());
    }

    public void registerNewConversationRequest(long requestId) {
        pendingRequests.add(requestId);
    }

    public boolean hasPendingRequest() {
        return !pendingRequests.isEmpty();
    }

    /** The placeholder conversation a first message opens until the server answers. */
    public void createTempConversation(String targetId, String brandId, long requestId) {
        // The placeholder becomes the brand's current conversation right away, so
        // getConversation(targetId) finds it before the server replies.
        Conversation conversation = new Conversation("TEMP_CONVERSATION", brandId, targetId, ConversationStatus.PENDING);
        currentByTarget.put(targetId, conversation);
        // The request id is kept in the row along with the placeholder id.
        save("TEMP_CONVERSATION", brandId, targetId, ConversationStatus.PENDING, requestId);
    }

    /** A new-conversation request failed: the request is dropped and the placeholder kept as failed. */
    public DataBaseCommand<Long> insertConversation(ConversationData data, boolean notify) {
        return new DataBaseCommand<>(() -> {
            // data.offset carries the request id here.
            pendingRequests.remove(data.offset);
            // Without a server id, the row stays under the placeholder id; either way it is stored
            // with the CLOSE state.
            return save(data.conversationId != null ? data.conversationId : "TEMP_CONVERSATION", data.localId,
                    data.localId, ConversationStatus.CLOSE, data.offset);
        });
    }

    public DataBaseCommand<Long> insertEvent(ConversationData data, boolean notify) {
        // Nothing is written; the command only returns the offset.
        return new DataBaseCommand<>(() -> data.offset);
    }

    /** The conversation's last server sequence, as the publish answer gave it. */
    public void setSequenceNumber(String conversationId, int sequence) {
        ContentValues values = new ContentValues();
        values.put("last_server_sequence", sequence);
        // This only updates an existing row, so an unknown id changes nothing.
        table().update(values, "conversation_id = ?", new String[]{conversationId});
    }

    /**
     * The request id of the new conversation a first message asked for, while it waits for the
     * server; null when none is pending (the conversation was not opened from here).
     */
    public Long getNewConversationId() {
        Conversation conversation = currentByTarget.get(core.getBrandId());
        Iterator<Long> requests = pendingRequests.iterator();
        // The result is non-null only when the brand's current conversation is still the
        // placeholder and a request is pending. Then it is whichever pending id the set yields
        // first.
        return conversation != null && "TEMP_CONVERSATION".equals(conversation.getConversationId()) && requests.hasNext()
                ? requests.next() : null;
    }

    /** The conversation a first message asked for is open: it replaces the placeholder. */
    public DataBaseCommand<ConversationRecord> createConversation(ConversationData data) {
        return new DataBaseCommand<>(() -> {
            // Every pending request is dropped, not only the one that was answered.
            pendingRequests.clear();
            updateConversationRecord(data);
            return new ConversationRecord(data, core.amsDialogs.getCurrentDialog());
        });
    }

    /** The server opened (or changed) a conversation: it becomes the brand's current one. */
    public ConversationRecord createConversationRecord(ConversationData data) {
        pendingRequests.clear();
        updateConversationRecord(data);
        // Unlike createConversation, the dialog here comes from the conversation data, not from
        // the dialog store.
        return new ConversationRecord(data, FeatureFlags.getPrimaryDialog(FeatureFlags.extractDialogs(data)));
    }

    public void updateConversationRecord(ConversationData data) {
        String brandId = core.getBrandId();
        // Converts between the two enums by name; valueOf throws IllegalArgumentException if
        // ConversationStatus has no constant with that name.
        ConversationStatus status = ConversationStatus.valueOf(data.status.name());
        // Brand and target are both the core's current brand, so this replaces that brand's
        // current conversation.
        Conversation conversation = new Conversation(data.conversationId, brandId, brandId, status);
        currentByTarget.put(brandId, conversation);
        // Any placeholder row is deleted before the save, so the real conversation takes its place
        // in the table.
        table().delete("conversation_id = ?", new String[]{"TEMP_CONVERSATION"});
        save(data.conversationId, brandId, brandId, status, data.offset);
    }

    /** The server closed the conversation: it is stored closed and given back as a record. */
    public DataBaseCommand<ConversationRecord> closeConversationCommand(ConversationData data, boolean notifyAllDialogsClosed) {
        return new DataBaseCommand<>(() -> {
            updateConversationRecord(data);
            return new ConversationRecord(data, core.amsDialogs.getCurrentDialog());
        });
    }

    public DataBaseCommand<ConversationRecord> getConversationRecord(String brandOrConversationId, String conversationOrDialogId) {
        return new DataBaseCommand<>(() -> {
            // The second argument is tried first, then the first. The result is null when neither
            // names a current conversation.
            Conversation conversation = getConversation(conversationOrDialogId);
            if (conversation == null) {
                conversation = getConversation(brandOrConversationId);
            }
            return conversation == null ? null : new ConversationRecord(conversation, core.amsDialogs.getDialog(conversation.getConversationId()));
        });
    }

    public ConversationRecord getLastConversation(String brandId) {
        Conversation conversation = currentByTarget.get(brandId);
        return conversation == null ? null : new ConversationRecord(conversation, core.amsDialogs.getDialog(conversation.getConversationId()));
    }

    public boolean hasClosedConversations(String brandId) {
        // LIMIT 1 because only existence matters. Try-with-resources closes the cursor on every
        // path.
        try (Cursor cursor = table().rawQuery("SELECT conversation_id FROM conversations WHERE brand_id = ? AND state = ? LIMIT 1",
                brandId, String.valueOf(ConversationStatus.CLOSE.ordinal()))) {
            return cursor.moveToFirst();
        }
    }

    public void markConversationSeen(String brandId, String conversationId) {
        seen.add(conversationId);
    }

    public void refreshConversations(String brandId) {
        core.amsMessages.notifyHistoryFetched(true);
    }

    public DataBaseCommand<Integer> clearMessages() {
        return new DataBaseCommand<>(() -> 0);
    }

    public void onQueryMessagesStarted(String localId, String conversationId) {
        // Cleared again in onHistoryFetchFinished.
        core.amsMessages.setSyncInProgress(true);
    }

    public void onIncaMessagesFetched(String localId, String conversationId) {
        seen.add(conversationId);
    }

    public void onHistoryFetchFinished(String brandId, boolean failed) {
        core.amsMessages.setSyncInProgress(false);
        // Success is reported as the opposite of the failed flag.
        core.amsMessages.notifyHistoryFetched(!failed);
    }

    public DataBaseCommand<Conversation> updateClosedConversation(ConversationData data, boolean notify) {
        return new DataBaseCommand<>(() -> {
            updateConversationRecord(data);
            return getConversation(data.conversationId);
        });
    }

    public void updateOpenConversation(ConversationData data) {
        updateConversationRecord(data);
    }

    /** Conversations older than the live store keeps come from the history service (INCA). */
    public FetchConversationManager.FetchSource getFetchSource(long lastActivity) {
        // For example, last activity 400 days ago is past the roughly 390-day limit and gives
        // INCA; 10 days ago gives UMS.
        return System.currentTimeMillis() - lastActivity > INCA_AGE_MS
                ? FetchConversationManager.FetchSource.INCA : FetchConversationManager.FetchSource.UMS;
    }

    private long save(String conversationId, String brandId, String targetId, ConversationStatus status, long requestId) {
        ContentValues values = new ContentValues();
        values.put("conversation_id", conversationId);
        values.put("brand_id", brandId);
        values.put("target_id", targetId);
        values.put("state", status.ordinal());
        values.put("request_id", requestId);
        // Tries an update first and inserts only when no row has this id. start_timestamp is set
        // only on insert, so it keeps the time of the first save.
        if (table().update(values, "conversation_id = ?", new String[]{conversationId}) == 0) {
            values.put("start_timestamp", System.currentTimeMillis());
            return table().insert(values);
        }
        // Returns 0 after an update and the new row id after an insert.
        return 0;
    }

    public int getConversationCount() {
        try (Cursor cursor = table().rawQuery("SELECT COUNT(*) FROM conversations")) {
            // Returns 0 when the query yields no row.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public void deleteConversation(String conversationId) {
        table().delete("conversation_id = ?", new String[]{conversationId});
    }

    /**
     * Clears memory only; the table rows stay.
     */
    public void clear() {
        currentByTarget.clear();
        pendingRequests.clear();
        seen.clear();
    }
}
