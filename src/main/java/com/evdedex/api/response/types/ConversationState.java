/*
 * Lists conversation states whose names match ConversationStatus one for one. parse matches names
 * without regard to case, and fromStatus converts a status through its name, so each status maps
 * to the state of the same name.
 */
package com.evdedex.api.response.types;

/**
 * Conversation state
 */
public enum ConversationState {
    CLOSE,
    LOCKED,
    OPEN,
    PENDING,
    QUEUED,
    OFFLINE;


    public static ConversationState[] allValues() {
        return new ConversationState[] {
                CLOSE,
                LOCKED,
                OPEN,
                PENDING,
                QUEUED,
                OFFLINE
        };
    }


    /**
     * A null status gives CLOSE; otherwise, for example, PENDING maps to PENDING.
     */
    public static ConversationState fromStatus(ConversationStatus conversationStatus) {
        return conversationStatus == null ? CLOSE : ConversationState.parse(conversationStatus.name());
    }


    public static ConversationState parse(String state) {
        if (state == null) {
            return CLOSE;
        }

        ConversationState conversationState = ConversationState.CLOSE;
        ConversationState[] conversationStates = ConversationState.values();
        // The loop does not stop early, but constant names are unique, so at most one matches.
        // Unknown text such as "archived" leaves the CLOSE default.
        for(ConversationState conversationState2 : conversationStates){
            if(conversationState2.name().equalsIgnoreCase(state)){
                conversationState = conversationState2;
            }
        }

        return conversationState;
    }
}
