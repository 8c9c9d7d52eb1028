package com.evdedex.api.response.events;

import com.evdedex.infra.network.socket.SocketResponse;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.network.socket.MessagingEventNotificationHandler;

/**
 * ms.MessagingEventNotification (parsed as an EventNotification): FACTORY names the notification
 * type and makes its handler for the core.
 */
public class MessagingEventNotification {

    /**
     * One shared factory. It holds no state.
     */
    public static final Factory FACTORY = new Factory();

    public static class Factory {

        public String getMessageType() {
            // Compared as an exact string, so keep the case and prefix as they are.
            return "ms.MessagingEventNotification";
        }

        public SocketResponse create(MessagingCore core) {
            // Each call makes a new handler bound to the given core.
            return new MessagingEventNotificationHandler(core);
        }
    }
}
