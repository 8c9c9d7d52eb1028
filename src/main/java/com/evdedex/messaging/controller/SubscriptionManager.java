package com.evdedex.messaging.controller;

import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.network.socket.requests.SubscribeMessagingEventsRequest;

/** Subscribes to a dialog's events from a sequence on: the stored ones come first, then live ones. */
public class SubscriptionManager {
    public void subscribe(MessagingCore core, String brandId, String conversationId, String dialogId, int fromSequence, boolean withHistory) {
        SocketManager.getInstance().send(new SubscribeMessagingEventsRequest(core, brandId, conversationId, dialogId, fromSequence));
    }
}
