package com.evdedex.messaging.controller;

import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.network.socket.requests.QueryMessagesRequest;

/** Asks the server for a dialog's messages newer than a sequence. */
public class MessagesQueryController {
    /**
     * Nothing is returned. Any answer from the server is not handled in this method.
     */
    public void queryMessages(MessagingCore core, String brandId, String conversationId, String dialogId, int sequence, boolean isAgent) {
        SocketManager.getInstance().send(new QueryMessagesRequest(core, brandId, conversationId, dialogId, sequence));
    }
}
