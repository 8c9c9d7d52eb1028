package com.evdedex.api.response.events;

import com.evdedex.infra.network.socket.SocketResponse;
import com.evdedex.messaging.MessagingCore;

/**
 * cqm.ExConversationChangeNotification, parsed as a ConversationChangeNotification: create gives
 * its handler for the core.
 */
public class ExConversationChangeNotification {

    public static SocketResponse create(MessagingCore core) {
        // Shares ConversationChangeNotification's handler, so both notifications are processed the
        // same way.
        return ConversationChangeNotification.createSocket(core);
    }
}
