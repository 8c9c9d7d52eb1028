/*
 * Sends a ParticipantsChange conversation-field update for one conversation over the socket and
 * reports the answer to an optional callback. getBody delegates the JSON to
 * UpdateConversationFieldRequest with the request id. The handler turns each StringResponse into
 * success or failure by its status code. The handler reads responseCallback only when an answer or
 * a close arrives, so the callback must be set with setResponseCallback before then. If it is
 * still null, nothing is reported.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.api.request.StringResponse;
import com.evdedex.api.request.UpdateConversationFieldRequest;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.model.ConversationField;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Changes the participants of a conversation (cm.UpdateConversationField with ParticipantsChange
 * fields). An answer code up to 201 is a success.
 */
public class UpdateFieldsRequest extends SocketRequest<StringResponse, UpdateFieldsRequest> {

    public final String conversationId;
    public final ArrayList<ConversationField> fields;
    /**
     * Unlike the other fields, this one is mutable and is read at answer or close time, not when
     * the handler is created.
     */
    public TaskCallback<String, Throwable> responseCallback;

    /**
     * The socket URL is passed in directly rather than looked up from a brand.
     */
    public UpdateFieldsRequest(String socketUrl, String conversationId, ArrayList<ConversationField> fields) {
        super(socketUrl);
        this.conversationId = conversationId;
        this.fields = fields;
    }

    public void setResponseCallback(TaskCallback<String, Throwable> responseCallback) {
        this.responseCallback = responseCallback;
    }

    @Override
    public String getCommandName() {
        return "UpdateFieldsRequest";
    }

    @Override
    public String getBody() {
        // The fields list is passed on as given, and the request id lets the answer be matched to
        // this request.
        return new UpdateConversationFieldRequest(conversationId, "ParticipantsChange", fields).build(getRequestId());
    }

    @Override
    public SocketResponseHandler<StringResponse, UpdateFieldsRequest> getResponseHandler() {
        return new SocketResponseHandler<StringResponse, UpdateFieldsRequest>() {
            @Override
            public String getType() {
                return "StringResponse";
            }

            @Override
            public StringResponse parseResponse(JSONObject object) {
                return new StringResponse(object);
            }

            @Override
            public boolean handleResponse(StringResponse response) {
                Logger.INSTANCE.debug(getCommandName(), "Got update fields response: " + response.statusCode);
                if (responseCallback != null) {
                    // Codes of 201 and below succeed. For example, 200 or 201 gives onSuccess with
                    // the content, while 202 or 400 gives onError with an Exception whose message
                    // is the content.
                    if (response.statusCode <= 201) {
                        responseCallback.onSuccess(response.getContent());
                    } else {
                        responseCallback.onError(new Exception(response.getContent()));
                    }
                }
                return true;
            }

            @Override
            public void onClosed() {
                if (responseCallback != null) {
                    // A socket that closes before the answer reports an Exception with the message
                    // "socket closed", but only when a callback is set.
                    responseCallback.onError(new Exception("socket closed"));
                }
            }
        };
    }
}
