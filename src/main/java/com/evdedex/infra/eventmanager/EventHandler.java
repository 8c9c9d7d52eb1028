/*
 * Records events for one id as JSON objects in memory. publishEvent stamps each event with the
 * handler's id and the current time, then appends it. getEvents hands back a snapshot. Both
 * methods lock the handler, so events published from several threads are added one at a time, and
 * a snapshot never sees a half-added event.
 */
package com.evdedex.infra.eventmanager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Collects the events published under one id, each as a JSON object. */
public class EventHandler {

    private final String id;
    private final List<JSONObject> events = new ArrayList<>();

    public EventHandler(String id) {
        this.id = id;
    }

    public synchronized void publishEvent(String brandId, String conversationId, boolean isSuccess, EventType type,
                                          String statusCode, String responseBody, String sessionId) {
        JSONObject event = new JSONObject();
        try {
            event.put("id", id);
            // A null string argument leaves its key out of the object, because org.json's put
            // removes the key when given null.
            event.put("brandId", brandId);
            event.put("conversationId", conversationId);
            event.put("success", isSuccess);
            // The type is stored by its enum name, not its ordinal.
            event.put("type", type.name());
            event.put("statusCode", statusCode);
            event.put("responseBody", responseBody);
            event.put("sessionId", sessionId);
            event.put("time", System.currentTimeMillis());
        } catch (JSONException ignored) {
            // put only fails on non-finite numbers, which none of these are
        }
        events.add(event);
    }

    public synchronized List<JSONObject> getEvents() {
        // The copy means a list already returned does not change on later publishes, and callers
        // cannot alter the stored events.
        return new ArrayList<>(events);
    }
}
