/*
 * Document command for a message that is already stored. addMessageToDBAndSend only marks the row
 * with the given event id as QUEUED and looks up its row id, then reports the row id, sequence and
 * false to the listener when one is set. Offline sending is reported as disabled.
 */
package com.evdedex.messaging.commands;

import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.MessagingChatMessage;

/**
 * Send text message that will be added to the queue instead of send
 */
public class SendQueuedMessageCommand extends DocumentMessageCommand {

    public long sequence;

    public SendQueuedMessageCommand(MessagingCore session, String brandId, String mDialogId,
                                    String mConversationId, String mConsumerId, String localPath,
                                    String thumbnailPath, MaskedMessage content,
                                    String mimeType, String eventId, long sequence) {

        super(session, brandId, mDialogId, mConversationId, mConsumerId, localPath, thumbnailPath, content, mimeType);

        this.sequence = sequence;
        // The event id of the stored message that the state update and the row id lookup both act
        // on.
        this.eventId = eventId;

    }

    @Override
    public void addMessageToDBAndSend(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState messageState) {

        // None of the parameters is used; the state change is requested before the lookup starts.
        session.amsMessages.updateMessageState(eventId, MessagingChatMessage.MessageState.QUEUED);

        session.amsMessages.getRowIdByEventId(eventId)
                .setBackgroundCallback(this::onQueuedTimestampResolved)
                .executeAsync();
    }

    @Override
    public boolean isOfflineEnabled() {
        // Excludes this command from checks that test isOfflineEnabled.
        return false;
    }


    private void onQueuedTimestampResolved(Long rowId) {
        // Runs as the lookup's background callback and keeps the row id in the inherited field.
        this.rowId = rowId;

        if (listener != null) {
            listener.onMessageAdded(rowId, sequence, false);
        }
    }

}
