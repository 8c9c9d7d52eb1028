/*
 * Parses a JSON conversation-history response into a total count, an optional next-page href and a
 * list of BasicConversation objects. Parse errors are logged instead of thrown. A response without
 * _responseMetadata leaves every field at its default. A record that BasicConversation rejects is
 * skipped while the rest are still read.
 */
package com.evdedex.messaging.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.evdedex.api.exception.ConversationParseException;
import com.evdedex.api.response.model.BasicConversation;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

public class IncaGetConversationsListResponse {
    public int count = 0;
    /**
     * Stays null when metadata is missing or parsing fails before the records array is read.
     */
    public ArrayList<BasicConversation> conversations = null;
    /**
     * Null unless the metadata holds a next object; "" if that object has no href.
     */
    public String nextHref;
    private static final String TAG = "IncaGetConversationsListResponse";

    public IncaGetConversationsListResponse(String response) {
        try {
            JSONObject responseJSON = new JSONObject(response);
            boolean isNewUser = !responseJSON.has("_responseMetadata");
            if (isNewUser) {
                Logger.instance.debug(TAG, "Missing _responseMetadata field. This could be a new user.");
                return;
            }
            JSONObject metaData = responseJSON.getJSONObject("_responseMetadata");
            // The count comes from the metadata, not from the list. If three records include one
            // bad record, the list holds two while count keeps the server's value.
            count = metaData.optInt("count");
            JSONObject next = metaData.optJSONObject("next");
            if (next != null) {
                nextHref = next.optString("href");
            }
            // Throws if the records array is absent, which the outer catch logs; count and
            // nextHref stay set and conversations stays null.
            JSONArray jsonArray = responseJSON.getJSONArray("conversationHistoryMetadataRecords");
            conversations = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject conversationJSON = jsonArray.getJSONObject(i);
                try {
                    BasicConversation newCoversation = new BasicConversation(conversationJSON);
                    conversations.add(newCoversation);
                } catch (ConversationParseException e) {
                    // The record is logged through the logger's mask and dropped; the loop
                    // continues with the next index.
                    Logger.instance.warn(TAG, "Failed to create new ConversationINCADetails from conversation: " + Logger.instance.mask(conversationJSON), e);
                }
            }
        } catch (JSONException e) {
            Logger.instance.error(TAG, ErrorCode.ERR_000000D1, "Failed to parse INCA response details.", e);
        }
    }


    public ArrayList<BasicConversation> getConversations() {
        return conversations;
    }

    public int getCount() {
        return count;
    }
}
