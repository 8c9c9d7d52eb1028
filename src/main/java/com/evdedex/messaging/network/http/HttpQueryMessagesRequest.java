/*
 * Runs as an ITask: execute forwards the fields to the static query, which
 * IncaQueryMessagesCommand also calls. query sends a QueryMessagesRequest and wraps that request's
 * own response handler. Parsing and handling of the events stay in QueryMessagesRequest, while the
 * wrapper adds an error-code check and reports to the TaskStatusCallback. Success is reported only
 * after the wrapped handler has handled the events.
 */
package com.evdedex.messaging.network.http;

import com.evdedex.api.response.events.EventNotification;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.RequestType;
import com.evdedex.messaging.commands.ITask;
import com.evdedex.messaging.commands.tasks.TaskStatusCallback;
import com.evdedex.messaging.network.socket.requests.QueryMessagesRequest;

import org.json.JSONObject;

/**
 * Brings a dialog's whole history (every stored event) and reports to the callback when the events
 * were handed to the dialogs manager. The history is read with the messaging service's query.
 */
public class HttpQueryMessagesRequest implements ITask {

    public final MessagingCore controller;
    public final String brandId;
    public final String conversationId;
    public final String dialogId;
    public final boolean isAgent;
    /**
     * Set through setCallback before execute. execute passes the value it holds at that moment,
     * and null means nothing is reported.
     */
    public TaskStatusCallback callback;

    public HttpQueryMessagesRequest(MessagingCore controller, String brandId, String conversationId, String dialogId, boolean isAgent) {
        this.controller = controller;
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.isAgent = isAgent;
    }

    @Override
    public void setCallback(TaskStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        query(controller, brandId, conversationId, dialogId, callback);
    }

    /**
     * Sends the history query from the first sequence; the callback hears when its answer was
     * handled, or the error answer, or that the socket closed first.
     */
    static void query(MessagingCore core, String brandId, String conversationId, String dialogId, TaskStatusCallback callback) {
        SocketManager.getInstance().send(new QueryMessagesRequest(core, brandId, conversationId, dialogId, -1) {
            @Override
            public SocketResponseHandler<EventNotification, QueryMessagesRequest> getResponseHandler() {
                // The original handler is taken once per getResponseHandler call and captured, so
                // the wrapper can delegate parsing and handling to it.
                SocketResponseHandler<EventNotification, QueryMessagesRequest> handler = super.getResponseHandler();
                return new SocketResponseHandler<EventNotification, QueryMessagesRequest>() {
                    @Override
                    public String getType() {
                        return null;
                    }

                    @Override
                    public EventNotification parseResponse(JSONObject object) {
                        // A missing code counts as 200. A code of 300 or more is reported as a
                        // QUERY_MESSAGES error carrying the answer's body text, and null is
                        // returned instead of events.
                        if (object.optInt("code", 200) >= 300) {
                            if (callback != null) {
                                callback.onTaskError(RequestType.QUERY_MESSAGES, new Exception(object.optString("body")));
                            }
                            return null;
                        }
                        // Successful answers are parsed exactly as the wrapped handler would parse
                        // them.
                        return handler.parseResponse(object);
                    }

                    @Override
                    public boolean handleResponse(EventNotification response) {
                        // The wrapped handler's boolean result is dropped; the wrapper always
                        // returns true after reporting success.
                        handler.handleResponse(response);
                        if (callback != null) {
                            callback.onTaskSuccess();
                        }
                        return true;
                    }

                    @Override
                    public void onClosed() {
                        // A socket that closes before an answer becomes a QUERY_MESSAGES error.
                        if (callback != null) {
                            callback.onTaskError(RequestType.QUERY_MESSAGES, new Exception("socket closed"));
                        }
                    }
                };
            }
        });
    }
}
