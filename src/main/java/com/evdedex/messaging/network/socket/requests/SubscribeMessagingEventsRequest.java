/*
 * Subscribes to one dialog's messaging events from a sequence number over the socket. getBody
 * sends dialogId, conversationId and fromSeq in an ms.SubscribeMessagingEvents req envelope. The
 * handler reduces an answer to its code and only logs whether the subscription succeeded. No
 * callback is taken, so a failed subscription is visible only in the log.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.MessagingCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subscribes to a dialog's messaging events from a sequence (ms.SubscribeMessagingEvents). The
 * server then sends the stored events after fromSeq and every later one as
 * ms.MessagingEventNotification, which the general response handler takes.
 */
public class SubscribeMessagingEventsRequest extends SocketRequest<Integer, SubscribeMessagingEventsRequest> {

    public final String brandId;
    public final String conversationId;
    public final String dialogId;
    public final int fromSeq;

    public SubscribeMessagingEventsRequest(MessagingCore core, String brandId, String conversationId, String dialogId, int fromSeq) {
        // The socket server is chosen by the brandId argument.
        super(core.brandsStore.getServerUrl(brandId));
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.dialogId = dialogId;
        this.fromSeq = fromSeq;
    }

    @Override
    public String getCommandName() {
        return "SubscribeMessagingEventsRequest";
    }

    @Override
    public String getBody() {
        try {
            JSONObject body = new JSONObject();
            body.put("dialogId", dialogId);
            body.put("conversationId", conversationId);
            // fromSeq is the only position sent, and unlike the query request there is no
            // maxQuantity here.
            body.put("fromSeq", fromSeq);
            return new JSONObject().put("kind", "req").put("id", getRequestId())
                    .put("type", "ms.SubscribeMessagingEvents").put("body", body).toString();
        } catch (JSONException e) {
            // getBody declares no checked exception, so a JSONException is rethrown as an
            // unchecked IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public SocketResponseHandler<Integer, SubscribeMessagingEventsRequest> getResponseHandler() {
        return new SocketResponseHandler<Integer, SubscribeMessagingEventsRequest>() {
            @Override
            public String getType() {
                // No frame type is named, and parseResponse reads only the code field of whatever
                // frame it is given.
                return null;
            }

            @Override
            public Integer parseResponse(JSONObject object) {
                // A missing code counts as 200, so an answer without a code is logged as a
                // successful subscription.
                return object.optInt("code", 200);
            }

            @Override
            public boolean handleResponse(Integer code) {
                // Codes of 300 and above only produce a warning. For example, 403 logs a failure,
                // while 200 logs the dialog and fromSeq as subscribed.
                if (code >= 300) {
                    Logger.INSTANCE.warn(getCommandName(), "Subscription to dialog " + dialogId + " failed: " + code);
                } else {
                    Logger.INSTANCE.debug(getCommandName(), "Subscribed to dialog " + dialogId + " from sequence " + fromSeq);
                }
                return true;
            }
        };
    }
}
