package com.evdedex.messaging.model;

import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.api.response.types.ResponseContentType;

/**
 * A stored conversation together with its current dialog: the ids, the state, the close reason
 * and the times the change handling reads.
 */
public class ConversationRecord {

    public String conversationId;
    public String dialogId;
    public String assignedAgentId;
    public ConversationStatus status;
    public ResponseContentType contentType;
    public long startTs;
    public long lastUpdate;

    /**
     * From the server's conversation; the dialog (may be null) gives the dialog id and agent.
     */
    public ConversationRecord(ConversationData data, Dialog dialog) {
        conversationId = data.conversationId;
        status = data.status == null ? null : ConversationStatus.valueOf(data.status.name());
        contentType = data.sourceType;
        startTs = data.timestamp;
        lastUpdate = data.lastActivity;
        setDialog(dialog);
    }

    /**
     * From the store's conversation; the dialog (may be null) gives the dialog id and agent.
     */
    public ConversationRecord(Conversation conversation, Dialog dialog) {
        conversationId = conversation.getConversationId();
        status = conversation.getState();
        contentType = conversation.getSourceType();
        lastUpdate = conversation.getLastActivity();
        setDialog(dialog);
        if (dialog != null) {
            startTs = dialog.getStartTimestamp();
        }
    }

    private void setDialog(Dialog dialog) {
        // Without a dialog the conversation id stands for the dialog, as with a single MAIN dialog.
        dialogId = dialog != null ? dialog.getDialogId() : conversationId;
        assignedAgentId = dialog != null ? dialog.getAssignedAgentId() : null;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getDialogId() {
        return dialogId;
    }

    public String getAssignedAgentId() {
        return assignedAgentId;
    }

    public ConversationStatus getStatus() {
        return status;
    }

    public ResponseContentType getContentType() {
        return contentType;
    }

    public long getStartTs() {
        return startTs;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }
}
