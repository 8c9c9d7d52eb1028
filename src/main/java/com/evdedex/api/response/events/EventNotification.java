package com.evdedex.api.response.events;

import com.evdedex.api.response.ApiResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A batch of messaging events pushed by the server: the whole frame, whose body.changes holds one
 * ConversationEvent per element. A missing changes array is an empty batch.
 */
public class EventNotification extends ApiResponse<ArrayList<ConversationEvent>> {

    public ArrayList<ConversationEvent> events = new ArrayList<>();

    public EventNotification(JSONObject data) throws JSONException {
        super(data);
        // A null frame, or one without "body", throws JSONException. Only "changes" is optional.
        JSONArray changes = data.getJSONObject("body").optJSONArray("changes");
        if (changes == null) {
            return;
        }
        for (int i = 0; i < changes.length(); i++) {
            // A single bad element throws and loses the whole batch, not just that element.
            events.add(new ConversationEvent(changes.getJSONObject(i)));
        }
    }
}
