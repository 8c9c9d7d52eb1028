/*
 * Image command for a message that is already stored. Instead of saving and sending, it marks the
 * stored message QUEUED under the given event id, looks up that message's row id, and reports the
 * row id and sequence to the listener. It reports offline sending as disabled.
 */
package com.evdedex.messaging.commands;

import com.evdedex.infra.utils.MaskedMessage;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.MessagingChatMessage;

/**
 * Send image message that will be added to the queue instead of send
 */
public class SendQueuedImageMessageCommand extends SendImageMessageCommand {

    /**
     * Passed unchanged to the listener along with the row id.
     */
    public long sequence;

    public SendQueuedImageMessageCommand(MessagingCore session,
                                         String accountId,
                                         String dialogId,
                                         String conversationId,
                                         String consumerId,
                                         String localPath,
                                         String thumbnailPath,
                                         String eventId,
                                         MaskedMessage content,
                                         long sequence) {

        super(session, accountId, dialogId, conversationId, consumerId, localPath, thumbnailPath, content);
        this.sequence = sequence;
        // Identifies the already stored message that addMessageToDBAndSend updates and looks up.
        this.eventId = eventId;
    }

    @Override
    public void addMessageToDBAndSend(String dialogId, MaskedMessage content, MessagingChatMessage.MessageState messageState) {

        // dialogId, content and messageState are ignored; the state change is requested before the
        // row id lookup starts.
        session.amsMessages.updateMessageState(eventId, MessagingChatMessage.MessageState.QUEUED);

        session.amsMessages.getRowIdByEventId(eventId)
                .setBackgroundCallback(this::onQueuedTimestampResolved)
                .executeAsync();

    }

    private void onQueuedTimestampResolved(Long rowId) {
        // Runs as the lookup's background callback. The row id goes into the inherited field and,
        // when a listener is set, is reported with the sequence and false.
        this.rowId = rowId;

        if (listener != null) {
            listener.onMessageAdded(rowId, sequence, false);
        }
    }

    @Override
    public boolean isOfflineEnabled() {
        // Returning false tells callers that check isOfflineEnabled that this command does not
        // take the offline path.
        return false;
    }
}
