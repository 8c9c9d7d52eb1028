/*
 * Subscribes a consumer to updates on their conversations for one brand and records the
 * subscription when it succeeds. getBody sends the brand, last sequence, timestamp, the states
 * field, consumer id, result limit and a fixed list of OPEN, CLOSE and LOCKED names. A
 * cqm.SubscribeExConversationsResponse carrying a subscription id stores that id and flags the
 * consumer as subscribed through the controller. An empty or missing id only logs a warning.
 */
package com.evdedex.messaging.network.socket.requests;

import android.text.TextUtils;

import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.api.request.SubscribeExConversationsBody;
import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.controller.ConversationErrorHandler;

import org.json.JSONObject;

public class SubscribeExConversationsRequest
        extends SocketRequest<SubscribeExConversationsBody.Response, SubscribeExConversationsRequest> {
    public ConversationErrorHandler conversationController;
    /**
     * Sent as is; -1 unless it is changed before getBody runs.
     */
    public long lastSequence = -1;
    /**
     * One empty string by default; sent as its own argument, separate from the fixed state list
     * built in getBody.
     */
    public String[] states = {""};
    public long timestamp;
    public String consumerId;
    public String brandId;
    /**
     * Passed unchanged; 0 unless it is set before sending.
     */
    public int maxResults = 0;

    public SubscribeExConversationsRequest(
            ConversationErrorHandler controller,
            long lastConversationsTimestamp,
            String consumerId,
            String serverUrl,
            String brandId) {
        super(serverUrl);

        conversationController = controller;
        timestamp = lastConversationsTimestamp;
        this.consumerId = consumerId;
        this.brandId = brandId;
    }

    @Override
    public String getCommandName() {
        return "SubscribeExConversationsRequest";
    }

    @Override
    public String getBody() {
        // This local array shadows the states field; both are sent, the field through this.states
        // and the fixed list as the last argument.
        String[] states = {ConversationStatus.OPEN.name(), ConversationStatus.CLOSE.name(), ConversationStatus.LOCKED.name()};
        return new SubscribeExConversationsBody(brandId, lastSequence, timestamp, this.states, consumerId, maxResults, states).build(getRequestId());
    }

    @Override
    public SocketResponseHandler<SubscribeExConversationsBody.Response, SubscribeExConversationsRequest> getResponseHandler() {
        return new SocketResponseHandler<SubscribeExConversationsBody.Response, SubscribeExConversationsRequest>() {


            @Override
            public String getType() {
                return "cqm.SubscribeExConversationsResponse";
            }

            @Override
            public SubscribeExConversationsBody.Response parseResponse(JSONObject object) {
                return new SubscribeExConversationsBody.Response(object);
            }

            @Override
            public boolean handleResponse(SubscribeExConversationsBody.Response response) {
                String subscriptionId = response.getBody().subscriptionId;

                // TextUtils.isEmpty is true for both null and "", so neither controller call
                // happens in those cases.
                if (TextUtils.isEmpty(subscriptionId)) {
                    Logger.INSTANCE.warn(getCommandName(), "No subscription Id! can't get updates!");
                } else {
                    // The id is stored first, then the consumer is flagged as subscribed.
                    conversationController.storeSubscriptionId(consumerId, subscriptionId);
                    conversationController.setConsumerSubscribed(consumerId, true);
                }
                return true;
            }
        };
    }
}
