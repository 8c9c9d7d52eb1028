package com.evdedex.api.request;

import com.evdedex.api.response.ApiResponse;

import org.json.JSONObject;

/**
 * Body of cm.RequestConversationResponse: the id of the conversation the server opened.
 */
public class ConversationResponse {

    public String conversationId;

    public ConversationResponse(JSONObject body) {
        // optString gives "" when the key is missing. The id is null only when the whole body is
        // missing.
        conversationId = body == null ? null : body.optString("conversationId");
    }

    @Override
    public String toString() {
        return "{ conversationId: " + conversationId + " }";
    }

    /**
     * The whole answer frame: its code and its body.
     */
    public static class Envelope extends ApiResponse<ConversationResponse> {

        public int statusCode;
        public ConversationResponse body;

        public Envelope(JSONObject data) {
            super(data);
            // Copies the inherited code field, which is read after super has run.
            statusCode = code;
            // A null frame, or one without "body", still gives a body object whose id is null.
            body = new ConversationResponse(data == null ? null : data.optJSONObject("body"));
        }

        public ConversationResponse getBody() {
            return body;
        }
    }
}
