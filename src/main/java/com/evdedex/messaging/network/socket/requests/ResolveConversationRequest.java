/*
 * Sends a socket request that sets a conversation's state field to the state derived from CLOSE,
 * and reports the server reply through an optional callback. getBody builds the update for
 * conversationId using the request id, and every reply is parsed as a StringResponse.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.api.request.StringResponse;
import com.evdedex.api.request.UpdateConversationFieldRequest;
import com.evdedex.api.response.types.ConversationState;
import com.evdedex.api.response.types.ConversationStatus;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketResponseHandler;

import org.json.JSONObject;

public class ResolveConversationRequest extends SocketRequest<StringResponse, ResolveConversationRequest> {
    public String conversationId;
    /**
     * Optional; when it is null, replies are only logged.
     */
    public TaskCallback<String, Throwable> callback;

    public ResolveConversationRequest(String serverUrl, String conversationId) {
        super(serverUrl);
        this.conversationId = conversationId;
    }

    public String getBody() {
        UpdateConversationFieldRequest updateConversation = new UpdateConversationFieldRequest
                (conversationId,
                        UpdateConversationFieldRequest.resolveFieldType(),
                        ConversationState.fromStatus(ConversationStatus.CLOSE));

        return updateConversation.build(getRequestId());
    }

    @Override
    public SocketResponseHandler<StringResponse, ResolveConversationRequest> getResponseHandler() {
        return new SocketResponseHandler<StringResponse, ResolveConversationRequest>() {
            @Override
            public String getType() {
                return null;
            }

            @Override
            public StringResponse parseResponse(JSONObject object) {
                return new StringResponse(object);
            }

            @Override
            public boolean handleResponse(StringResponse response) {
                // Any status up to 201 counts as success. For example, 201 passes the content to
                // onSuccess, while 202 or 404 calls onError with the response text.
                if (response.statusCode > 201) {
                    Logger.INSTANCE.warn(getCommandName(), "Received bad response (" + response.statusCode + ").");
                    if (callback != null) {
                        callback.onError(new Exception("Failed to resolve conversation, response: " + response));
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(response.getContent());
                    }
                }

                // The reply is logged and reported as handled on both paths.
                Logger.INSTANCE.debug(getCommandName(), "Got resolve conversation response: " + response);
                return true;
            }
        };
    }

    @Override
    public String getCommandName() {
        return "ResolveConversationRequest";
    }

    /**
     * Must be set before the reply arrives, because the handler reads the field only at that
     * moment.
     */
    public void setCallback(TaskCallback<String, Throwable> callback) {
        this.callback = callback;
    }
}
