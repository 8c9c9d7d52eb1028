/*
 * Publishes one content event to a dialog and reads the reply. populateBody places the dialog,
 * conversation and event ids beside an "event" object holding type, contentType and payload, then
 * adds metadata only when given, and attaches the whole as "body". Response wraps the reply frame,
 * and its Body takes the event's sequence, or -1 when the body or the field is absent.
 */
package com.evdedex.api.request;

import com.evdedex.api.request.message.PublishableMessage;
import com.evdedex.api.response.ApiResponse;
import com.evdedex.api.response.model.ArrayHolder;
import com.evdedex.api.response.model.ContentType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ms.PublishEvent: publishes one event (the message payload with its content type) to a dialog of
 * a conversation. The answer carries the sequence the server gave the event.
 */
public class PublishEventRequest extends ApiRequest {

    /**
     * With a single constant, the event type sent is always "ContentEvent".
     */
    public enum EventType {
        ContentEvent
    }

    public String dialogId;
    public String conversationId;
    public PublishableMessage message;
    public EventType eventType;
    public ContentType contentType;
    public String eventId;
    public ArrayHolder metadata;

    public PublishEventRequest(String dialogId, String conversationId, PublishableMessage message, EventType eventType,
                               ContentType contentType, String eventId, ArrayHolder metadata) {
        this.dialogId = dialogId;
        this.conversationId = conversationId;
        this.message = message;
        this.eventType = eventType;
        this.contentType = contentType;
        this.eventId = eventId;
        this.metadata = metadata;
    }

    @Override
    public void populateBody(JSONObject data) {
        try {
            requestBody.put("dialogId", dialogId);
            requestBody.put("conversationId", conversationId);
            requestBody.put("eventId", eventId);
            JSONObject event = new JSONObject();
            // eventType, contentType and message must all be non-null, or building fails with a
            // NullPointerException.
            event.put("type", eventType.name());
            event.put("contentType", contentType.getText());
            event.put("message", message.getPayload());
            requestBody.put("event", event);
            // When metadata is null, the body has no "metadata" key at all.
            if (metadata != null) {
                requestBody.put("metadata", metadata.getArray());
            }
            data.put("body", requestBody);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCommandName() {
        return "ms.PublishEvent";
    }

    /**
     * ms.PublishEventResponse: the whole frame; its body holds the event's sequence.
     */
    public static class Response extends ApiResponse<Response.Body> {

        public Body body;

        public Response(JSONObject data) {
            super(data);
            // A null frame or one without a body object still gives a Body, built from null.
            body = new Body(data == null ? null : data.optJSONObject("body"));
        }

        public Body getBody() {
            return body;
        }

        public static class Body {
            public int sequence;

            public Body(JSONObject json) {
                // -1 means no sequence. For example, body {} gives -1 and {"sequence":7} gives 7.
                sequence = json == null ? -1 : json.optInt("sequence", -1);
            }
        }
    }
}
