package com.evdedex.messaging.network.http;

import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.commands.AbstractMessagingCommand;

/**
 * Brings a dialog's whole history (every stored event) and reports to the task when the events
 * were handed to the dialogs manager. The history is read with the messaging service's query.
 */
public class IncaQueryMessagesCommand extends AbstractMessagingCommand {

    public IncaQueryMessagesCommand(MessagingCore session, String brandId, String conversationId, String dialogId, boolean isAgent) {
        super(session, brandId, conversationId, dialogId, isAgent);
    }

    @Override
    public void execute() {
        // Only starts the query; the outcome reaches task through HttpQueryMessagesRequest, using
        // the ids the superclass constructor stored.
        HttpQueryMessagesRequest.query(session, brandId, conversationId, sessionId, task);
    }
}
