package com.evdedex.messaging.model;

/**
 * Queue of conversation events the repository sends to a dialog's message list: the kind of list
 * (Type) and one queued event (Event).
 */
public class ConversationEventQueue {

    public enum Type {
        DIALOG,
        CONVERSATION
    }

    public static class Event {
    }
}
