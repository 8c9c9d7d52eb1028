/*
 * Publishes a secure form submission over the socket. getBody uses this class's own copies of
 * conversation id, subject, content, type and event id, so the parent's setters such as
 * setSubject, setConversationId or setMessageType do not change what is sent. The content is built
 * from formData and formId at construction.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.api.request.PublishEventRequest;
import com.evdedex.api.request.message.FormSubmissionPublishMessage;
import com.evdedex.api.request.message.PublishableMessage;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.messaging.MessagingCore;

public class SendFormSubmissionMessageRequest extends SendMessageRequest{

    public PublishEventRequest.EventType eventType2 = PublishEventRequest.EventType.ContentEvent;
    public PublishableMessage messageContent2;
    public ContentType messageType2 = ContentType.forms_secure_submission;
    public String subject2;
    public String conversationId2;
    public String formData;
    public String formId;
    public final String eventId2;

    public SendFormSubmissionMessageRequest(MessagingCore messaging, String eventId, String visitorId, String brandId, String conversationId, String subject, String formData, String formId) {
        super(messaging, eventId, visitorId, brandId, conversationId, subject);

        this.conversationId2 = conversationId;
        this.subject2 = subject;
        this.eventId2 = eventId;
        this.formData = formData;
        this.formId = formId;
        messageContent2 = new FormSubmissionPublishMessage(formData, formId);
    }

    @Override
    public String getBody() {
        // The delivery info slot is passed as null, so setDeliveryInfo has no effect on this body.
        return new PublishEventRequest(conversationId2, subject2, messageContent2, eventType2, messageType2, eventId2, null).build(getRequestId());
    }

    @Override
    public void setTextMessage(String textMessage){
        messageContent2 = new FormSubmissionPublishMessage(formData, formId);
    }

    @Override
    public String getCommandName() {
        return "SendFormSubmissionMessageRequest";
    }
}
