package com.evdedex.infra.model;

/** What a message row is bound to: the message's ids and text within its brand's conversation. */
public class ItemModel {
    private final String brandId;
    private final String conversationId;
    private final String messageId;
    private final String eventId;
    private final String text;

    /**
     * All fields are final and any may be null. messageId holds the row ID as text.
     */
    public ItemModel(String brandId, String conversationId, String messageId, String eventId, String text) {
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.messageId = messageId;
        this.eventId = eventId;
        this.text = text;
    }

    public String getBrandId() {
        return brandId;
    }

    /** The brand is the conversation's target. */
    public String getTargetId() {
        return brandId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getText() {
        return text;
    }
}
