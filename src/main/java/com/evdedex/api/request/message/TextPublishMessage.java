/*
 * Holds a plain text message whose payload is the trimmed text and whose content is that text
 * sanitized.
 */
package com.evdedex.api.request.message;

/**
 * Message type for a simple text message
 */

public class TextPublishMessage extends BaseMessage {

    public String text;

    /**
     * Null becomes an empty string, so getPayload and getContent never return null.
     */
    public TextPublishMessage(String text) {
        if(text == null) {
            this.text= "";
        }
        else {
            this.text = text.trim();
        }
    }

    @Override
    public MessageType getType() {
        return MessageType.TEXT;
    }

    @Override
    public String getContent() {
        return sanitize(text);
    }

    @Override
    public String getPayload() {
        return text;
    }
}
