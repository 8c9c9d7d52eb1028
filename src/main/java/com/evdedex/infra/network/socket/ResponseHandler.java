package com.evdedex.infra.network.socket;

import org.json.JSONObject;

/**
 * Notification handler for conversation changes: parses a frame into T and handles it. A frame
 * that parses to null is not handled.
 */
public abstract class ResponseHandler<T, R> implements SocketHandler {

    public abstract String getNotificationName();

    public abstract T parseConversations(JSONObject data);

    public abstract boolean handleUmsConversations(T data);

    @Override
    public boolean process(JSONObject frame) {
        // A null parse skips handleUmsConversations, and process returns false.
        T data = parseConversations(frame);
        return data != null && handleUmsConversations(data);
    }
}
