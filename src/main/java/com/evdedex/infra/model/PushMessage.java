package com.evdedex.infra.model;

/**
 * A push message handed to the SDK: the brand, the conversation, the sender, the message text and
 * the unread count. The app reads it as c() (brand id), g() (unread count), h() (message), j() (title).
 */
public class PushMessage extends AccountSettings {
    private final String brandId;
    private final String conversationId;
    private final String from;
    private final String message;
    private final int unreadCount;

    /**
     * backendService goes into the inherited field. campaignInfo stays null until set.
     */
    public PushMessage(String brandId, String conversationId, String from, String message, int unreadCount, String backendService) {
        this.brandId = brandId;
        this.conversationId = conversationId;
        this.from = from;
        this.message = message;
        this.unreadCount = unreadCount;
        this.backendService = backendService;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Returns the same value as getBrandId.
     */
    public String c() {
        return brandId;
    }

    public int g() {
        return unreadCount;
    }

    /**
     * h() and j() return the stored strings typed as CharSequence.
     */
    public CharSequence h() {
        return message;
    }

    public CharSequence j() {
        return from;
    }
}
