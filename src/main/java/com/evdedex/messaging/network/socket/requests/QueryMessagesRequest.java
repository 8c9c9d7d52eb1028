/*
 * Asks the socket for up to 100 stored events of one dialog after a given sequence and feeds the
 * answer into the dialogs manager as dialog events. ms.QueryMessagesResponse frames are parsed
 * into an EventNotification and passed to handleDialogEvents, and that call's callback reports the
 * end of the query. Frames reaching the handler from handlerFor count as a failed query. A parse
 * error, a handling error and a closed socket each call DialogStateTracker.notifyQueryFinished
 * with the dialogId and success false, with a reason where one exists.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.api.request.StringResponse;
import com.evdedex.api.response.events.EventNotification;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.commands.tasks.DialogStateTracker;
import com.evdedex.messaging.model.Dialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a dialog's stored events newer than a sequence (ms.QueryMessages) and hands the answer's
 * events to the dialogs manager, as a messaging event notification would be. The end of the query
 * (stored, failed, or lost with the socket) is broadcast through DialogStateTracker.
 */
public class QueryMessagesRequest extends SocketRequest<EventNotification, QueryMessagesRequest> {

    public final MessagingCore core;
    public final String brandId;
    public final String conversationId;
    public final String dialogId;
    public final int newerThanSequence;

    public QueryMessagesRequest(MessagingCore core, String brandId, String conversationId, String dialogId, int newerThanSequence) {
        // The socket server is chosen by the brandId argument rather than the core's current
        // account.
        super(core.brandsStore.getServerUrl(brandId));
        this.core = core;
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.newerThanSequence = newerThanSequence;
    }

    @Override
    public String getCommandName() {
        return "QueryMessagesRequest";
    }

    @Override
    public String getBody() {
        try {
            JSONObject body = new JSONObject();
            body.put("dialogId", dialogId);
            body.put("conversationId", conversationId);
            // Only events after this sequence are asked for. For example, 41 asks for the events
            // following sequence 41.
            body.put("newerThanSequence", newerThanSequence);
            // The answer holds at most 100 events, and this request does not ask for further pages
            // itself.
            body.put("maxQuantity", 100);
            return new JSONObject().put("kind", "req").put("id", getRequestId())
                    .put("type", "ms.QueryMessages").put("body", body).toString();
        } catch (JSONException e) {
            // getBody declares no checked exception, so a JSONException is rethrown as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public SocketResponseHandler<EventNotification, QueryMessagesRequest> getResponseHandler() {
        return new SocketResponseHandler<EventNotification, QueryMessagesRequest>() {
            @Override
            public String getType() {
                return "ms.QueryMessagesResponse";
            }

            @Override
            public EventNotification parseResponse(JSONObject object) {
                try {
                    // A malformed answer ends the query as failed right here and returns null, so
                    // no parsed notification exists for it.
                    return new EventNotification(object);
                } catch (JSONException e) {
                    Logger.INSTANCE.error(getCommandName(), "Bad query answer for dialog " + dialogId, e);
                    DialogStateTracker.notifyQueryFinished(dialogId, false, e.getMessage());
                    return null;
                }
            }

            @Override
            public boolean handleResponse(EventNotification response) {
                // response.events is read without a null check, so this relies on parseResponse
                // having returned a notification.
                Logger.INSTANCE.debug(getCommandName(), "Got " + response.events.size() + " events of dialog " + dialogId);
                // The two false flags are passed as they stand. The query is reported finished
                // only when handleDialogEvents calls back: success with no error text, or failure
                // with the exception's message.
                core.dialogsManager.handleDialogEvents(dialogId, response.events, false, false, new TaskCallback<Dialog, Exception>() {
                    @Override
                    public void onSuccess(Dialog dialog) {
                        DialogStateTracker.notifyQueryFinished(dialogId, true, null);
                    }

                    @Override
                    public void onError(Exception e) {
                        DialogStateTracker.notifyQueryFinished(dialogId, false, e.getMessage());
                    }
                });
                return true;
            }

            @Override
            public SocketResponseHandler handlerFor(String type) {
                // Each call builds a new handler bound to the given type, and every frame it
                // receives is treated as a failed query.
                return new SocketResponseHandler<StringResponse, QueryMessagesRequest>() {
                    @Override
                    public String getType() {
                        return type;
                    }

                    @Override
                    public StringResponse parseResponse(JSONObject object) {
                        return new StringResponse(object);
                    }

                    @Override
                    public boolean handleResponse(StringResponse response) {
                        Logger.INSTANCE.warn(getCommandName(), "Query of dialog " + dialogId + " failed: " + response.statusCode);
                        // The response's status code goes only to the log, and its content becomes
                        // the failure reason passed to DialogStateTracker.
                        DialogStateTracker.notifyQueryFinished(dialogId, false, response.getContent());
                        return true;
                    }
                };
            }

            @Override
            public void onClosed() {
                // A closed socket also ends the query, as a failure with the reason "socket
                // closed".
                DialogStateTracker.notifyQueryFinished(dialogId, false, "socket closed");
            }
        };
    }
}
