/*
 * Lists conversation statuses and converts them from an ordinal index or from exact name text. Any
 * out-of-range index and any empty or unknown text fall back to CLOSE.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

public enum ConversationStatus {
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE;

    public static ConversationStatus[] allValues() {
        return new ConversationStatus[] {
                CLOSE,
                LOCKED,
                OPEN,
                PENDING,
                QUEUED,
                OFFLINE
        };
    }

    /**
     * Only the upper bound is checked, so the index must not be negative. fromIndex(2) gives OPEN,
     * while fromIndex(9) gives CLOSE.
     */
    public static ConversationStatus fromIndex(int index) {
        return ConversationStatus.values().length > index
            ? ConversationStatus.values()[index]
            : CLOSE;
    }

    /**
     * parse string value to enum
     */
    public static ConversationStatus parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return CLOSE;
        }

        ConversationStatus conversationStatus = ConversationStatus.CLOSE;
        ConversationStatus[] conversationStatuses = ConversationStatus.values();
        for(ConversationStatus status : conversationStatuses){
            // The match is case-sensitive, unlike ConversationState.parse: "OPEN" gives OPEN, but
            // "open" falls back to CLOSE.
            if(status.name().equals(value)){
                conversationStatus = status;
            }
        }

        return conversationStatus;
    }
}
