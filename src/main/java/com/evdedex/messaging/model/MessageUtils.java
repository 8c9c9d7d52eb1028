package com.evdedex.messaging.model;

import com.evdedex.messaging.MessagingCore;

/**
 * Message state changes made once the server answers a publish.
 */
public class MessageUtils {

    /**
     * The pending messages of the dialog (or conversation) become SENT.
     */
    public static void markMessageSent(MessagingCore core, String dialogOrConversationId) {
        // Takes a dialog id or a conversation id and passes it through unchanged.
        core.amsMessages.markMessagesSent(dialogOrConversationId);
    }
}
