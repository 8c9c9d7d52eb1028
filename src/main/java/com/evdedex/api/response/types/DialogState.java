package com.evdedex.api.response.types;

import android.text.TextUtils;

/**
 * State of one dialog. The constants mirror ConversationState in the same order: dialogs store
 * the ordinal, and the offline queries match that column against ConversationState ordinals.
 */
public enum DialogState {
    /**
     * Names and order must stay those of ConversationState. Ordinals are stored and compared, and
     * fromConversationState looks up by name.
     */
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE;

    /**
     * The dialog state of the same name; null for a null conversation state.
     */
    public static DialogState fromConversationState(ConversationState conversationState) {
        // valueOf throws IllegalArgumentException if ConversationState has a constant this enum
        // does not.
        return conversationState == null ? null : DialogState.valueOf(conversationState.name());
    }

    /**
     * Case-insensitive; empty or unknown text gives null, so the caller can fall back to the
     * conversation state.
     */
    public static DialogState fromString(String state) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }
        for (DialogState dialogState : values()) {
            // Case is ignored, so "open" and "OPEN" both give OPEN.
            if (dialogState.name().equalsIgnoreCase(state)) {
                return dialogState;
            }
        }
        return null;
    }
}
