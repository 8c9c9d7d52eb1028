/*
 * A text message carrying structured content; it stores and trims text exactly like
 * TextPublishMessage and differs only in reporting STRUCTURED_CONTENT.
 */
package com.evdedex.api.request.message;

public class StructuredContentPublishMessage extends TextPublishMessage {

    public StructuredContentPublishMessage(String message)
    {
        super(message);
    }

    @Override
    public MessageType getType()
    {
        return MessageType.STRUCTURED_CONTENT;
    }
}
