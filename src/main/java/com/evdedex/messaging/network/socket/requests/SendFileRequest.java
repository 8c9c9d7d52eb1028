/*
 * Sends a hosted file as a message by reusing the parent request's publish flow. The content type
 * is set to hosted_file at construction, and the content itself is replaced with the file details.
 */
package com.evdedex.messaging.network.socket.requests;

import com.evdedex.api.request.message.FilePublishMessage;
import com.evdedex.api.response.model.ContentType;
import com.evdedex.messaging.MessagingCore;

public class SendFileRequest extends SendMessageRequest {

    public SendFileRequest(MessagingCore messaging, String eventId, String visitorId, String brandId, String conversationId, String subject) {
        super(messaging, eventId, visitorId, brandId, conversationId, subject);

        setMessageType(ContentType.hosted_file);
    }

    /**
     * getBody reads messageContent, so this must run before the request is serialized for the file
     * details to be sent.
     */
    public void setFileInfo(String relativePath, String mediaType, String contentType, String mediaName){
        messageContent = new FilePublishMessage(relativePath, mediaType, contentType, mediaName);
    }

    @Override
    public String getCommandName() {
        return "SendFileRequest";
    }
}
