/*
 * Parses one conversation event record. Sequence, originator, timestamp, dialog and event ids are
 * always read; the nested event, originator metadata and metadata array are read only when an
 * "event" object is present.
 */
package com.evdedex.api.response.events;

import android.text.TextUtils;

import com.evdedex.api.response.model.Event;
import com.evdedex.api.response.model.OriginatorMetadata;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConversationEvent {

    public int sequence;
    public String originatorId;
    public long serverTimestamp;
    public String dialogId;
    public String eventId;

    public Event event;
    public OriginatorMetadata originatorMetadata;
    public JSONArray metadata;

    public ConversationEvent(JSONObject data) {
        // A sequence of -1 marks a missing value.
        sequence = data.optInt("sequence", -1);
        originatorId = data.optString("originatorId");


        // A non-empty originatorPId replaces originatorId; an explicit JSON null or an absent key
        // keeps the plain originatorId.
        String originatorPid = data.isNull("originatorPId") ? null : data.optString("originatorPId");

        if(!TextUtils.isEmpty(originatorPid))
            originatorId = originatorPid;

        serverTimestamp = data.optLong("serverTimestamp");
        dialogId = data.optString("dialogId");
        // eventId becomes null both when the key is absent and when it is JSON null, because
        // isNull is true in both cases.
        eventId = data.isNull("eventId") ? null : data.optString("eventId");
        final JSONObject json = data.optJSONObject("event");
        // Without an event object, originatorMetadata and metadata also stay null.
        if(json == null){
            event = null;
        } else {
            event = new Event(json);
            originatorMetadata = OriginatorMetadata.fromJson(data.optJSONObject("originatorMetadata"));
            metadata = data.optJSONArray("metadata");
        }
    }

    @Override
    public String toString() {
        return event.toString();
    }
}
