/*
 * Subscribes the consumer to its conversations and reads the reply. The constructor copies all
 * seven values to public fields. populateBody writes every one into requestBody, turning the two
 * String arrays into JSON arrays, and attaches it as "body". Response keeps the reply frame, and
 * its Body takes the subscription id from the reply body.
 */
package com.evdedex.api.request;

import com.evdedex.api.response.ApiResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cqm.SubscribeExConversations: subscribes the consumer to changes of its conversations in the
 * given states; the answer carries the subscription id.
 */
public class SubscribeExConversationsBody extends ApiRequest {

    public String brandId;
    /**
     * Sent unchanged as a number, together with minLastUpdatedTime.
     */
    public long lastSequence;
    public long minLastUpdatedTime;
    public String[] agentIds;
    public String consumerId;
    public int maxResults;
    public String[] convState;

    public SubscribeExConversationsBody(String brandId, long lastSequence, long minLastUpdatedTime, String[] agentIds,
                                        String consumerId, int maxResults, String[] convState) {
        this.brandId = brandId;
        this.lastSequence = lastSequence;
        this.minLastUpdatedTime = minLastUpdatedTime;
        this.agentIds = agentIds;
        this.consumerId = consumerId;
        this.maxResults = maxResults;
        this.convState = convState;
    }

    @Override
    public void populateBody(JSONObject data) {
        try {
            requestBody.put("brandId", brandId);
            requestBody.put("consumerId", consumerId);
            requestBody.put("lastSequence", lastSequence);
            requestBody.put("minLastUpdatedTime", minLastUpdatedTime);
            // Each array is copied element by element, e.g. {"OPEN","CLOSE"} becomes
            // ["OPEN","CLOSE"].
            requestBody.put("agentIds", new JSONArray(agentIds));
            requestBody.put("maxResults", maxResults);
            requestBody.put("convState", new JSONArray(convState));
            data.put("body", requestBody);
        } catch (JSONException e) {
            // A JSON failure is rethrown unchecked, so build() never returns a frame without a
            // body.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getCommandName() {
        return "cqm.SubscribeExConversations";
    }

    /**
     * cqm.SubscribeExConversationsResponse: the whole frame; its body holds the subscription id.
     */
    public static class Response extends ApiResponse<Response.Body> {

        public Body body;

        public Response(JSONObject data) {
            super(data);
            body = new Body(data == null ? null : data.optJSONObject("body"));
        }

        public Body getBody() {
            return body;
        }

        public static class Body {
            public String subscriptionId;

            public Body(JSONObject json) {
                // A null body gives a null id. A body without the key gives "", since optString
                // falls back to the empty string.
                subscriptionId = json == null ? null : json.optString("subscriptionId");
            }
        }
    }
}
