/*
 * Publishes one chat event over the socket and keeps local message state in step with the reply.
 * getBody serializes the current conversation, subject, content, type, event id and delivery info,
 * so setters must run before sending. On a ms.PublishEventResponse, the server sequence is stored,
 * the request leaves the send queue and the visitor's message is marked sent. When the socket
 * closes instead, a resend of the same event id is scheduled and the queue entry is still removed.
 */
package com.evdedex.messaging.network.socket.requests;

import androidx.annotation.Nullable;

import com.evdedex.api.request.PublishEventRequest;
import com.evdedex.infra.network.socket.SocketRequest;
import com.evdedex.api.request.message.PublishableMessage;
import com.evdedex.api.request.message.TextPublishMessage;
import com.evdedex.api.response.model.ArrayHolder;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.infra.database.DataBaseExecutor;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.infra.network.socket.SocketResponseHandler;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.MessageUtils;

import org.json.JSONObject;

public class SendMessageRequest extends SocketRequest<PublishEventRequest.Response, SendMessageRequest> implements SocketManager.EventRequest {
    public PublishEventRequest.EventType eventType = PublishEventRequest.EventType.ContentEvent;
    /**
     * Null until setTextMessage or a subclass assigns it.
     */
    public PublishableMessage messageContent;
    public ContentType messageType = ContentType.text_plain;
    public String conversationId;
    public String subject;
    public final String eventId;
    public final String visitorId;
    public MessagingCore messaging;
    /**
     * Null unless setDeliveryInfo is called; passed as is into the publish body.
     */
    public ArrayHolder deliveryInfo = null;

    public SendMessageRequest(MessagingCore messaging, String eventId, String visitorId, String brandId, String conversationId, String subject) {
        super(messaging.brandsStore.getServerUrl(brandId));

        this.messaging = messaging;
        this.conversationId = conversationId;
        this.subject = subject;
        this.visitorId = visitorId;
        this.eventId = eventId;
    }

    @Override
    public String getBody() {
        return new PublishEventRequest(conversationId, subject, messageContent, eventType, messageType, eventId, deliveryInfo).build(getRequestId());
    }

    @Override
    public String getCommandName() {
        return "SendMessageRequest";
    }

    @Override
    public SocketResponseHandler<PublishEventRequest.Response, SendMessageRequest> getResponseHandler() {
        return new SocketResponseHandler<PublishEventRequest.Response, SendMessageRequest>() {
            @Override
            public String getType() {
                return "ms.PublishEventResponse";
            }

            @Override
            public PublishEventRequest.Response parseResponse(JSONObject object) {
                return new PublishEventRequest.Response(object);
            }

            @Override
            public boolean handleResponse(PublishEventRequest.Response response) {
                // The server's sequence is written to both the message and the conversation's
                // event record before the request leaves the send queue.
                int sequence = response.getBody().sequence;
                Logger.INSTANCE.info("SendMessageRequest", "Got send message response eventId = " + eventId + ", with sequence = " + sequence);

                messaging.messageStore.updateSequence(eventId, sequence);
                messaging.eventStore.setSequenceNumber(conversationId, sequence);
                // The request id is narrowed to int here, the same way onClosed does it.
                messaging.messageStore.sendQueue.remove((int) getRequestId());

                MessageUtils.markMessageSent(messaging, visitorId);
                return true;
            }

            @Override
            public void onClosed() {
                super.onClosed();
                Logger.INSTANCE.info("SendMessageRequest", getRequestId() + ": Request lost (socket closed) for send message request.");
                // The resend runs on the database executor and is looked up by account and
                // eventId, while the queue entry is removed on this thread.
                DataBaseExecutor.execute(() -> resendPendingMessage());
                messaging.messageStore.sendQueue.remove((int) getRequestId());
            }

            private void resendPendingMessage() {
                messaging.getSocketManager().resendMessage(messaging.getAccountId(), getEventId());
            }
        };
    }

    @Override
    public String getEventId() {
        return eventId;
    }

    /**
     * Returns this, so calls can be chained, e.g. setMessageType(...).setSubject(...).
     */
    public SendMessageRequest setMessageType(ContentType messageType) {
        this.messageType = messageType;
        return this;
    }

    /**
     * Sets the subject that getBody sends alongside the content.
     */
    public SendMessageRequest setSubject(String textMessage) {
        this.subject = textMessage;
        return this;
    }

    public SendMessageRequest setConversationId(String conversationId) {
        this.conversationId = conversationId;
        return this;
    }

    /**
     * Logs the array with the logger's formatting, or the text "null", before storing it.
     */
    public void setDeliveryInfo(@Nullable ArrayHolder info){
        Logger.INSTANCE.debug("SendMessageRequest", "setInfo: Adding DeliveryStatusUpdateInfo with metadata: " + (info == null ? "null" : Logger.INSTANCE.formatForLog(info.getArray())));
        deliveryInfo = info;
    }

    /**
     * Replaces any earlier content with plain text; messageType is not changed here.
     */
    public void setTextMessage(String textMessage){
        messageContent = new TextPublishMessage(textMessage);
    }
}
