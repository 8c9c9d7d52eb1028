/*
 * Builds a conversation record from a JSON object. It reads the required "convId" and, when a
 * "conversationDetails" object is present, wraps it in an EttrConversation that is given the same
 * id. A missing or empty id fails the whole parse with ApiParseException.
 */
package com.evdedex.api.response.model;

import android.text.TextUtils;

import com.evdedex.api.exception.ApiParseException;

import org.json.JSONObject;

public class ConversationInfo {
    public String          conversationId;
    public EttrConversation conversationDetails;
    public long            timestamp;

    @Override
    public String toString() {
        return "{ conversationId: " + conversationId + ", conversationDetails: " + conversationDetails + " }";
    }

    public ConversationInfo(JSONObject conversationInfoJson) throws ApiParseException {
        // Conversation id
        conversationId = conversationInfoJson.optString("convId");
        // optString returns an empty string for an absent key, so a missing id and a blank id both
        // end up here.
        if (TextUtils.isEmpty(conversationId)) {
            throw new ApiParseException("no conversation id");
        }

        // Conversation details
        conversationDetails = null;
        final JSONObject conversationDetailsJson = conversationInfoJson.optJSONObject("conversationDetails");
        // When the key is absent or not an object, conversationDetails stays null, so callers must
        // check for null before using it.
        if (conversationDetailsJson != null) {
            conversationDetails = new EttrConversation(conversationDetailsJson, conversationId);
            timestamp = 0;
        }
    }
}
