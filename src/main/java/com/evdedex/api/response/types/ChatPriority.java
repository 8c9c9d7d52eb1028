/*
 * Lists the chat priority levels. allValues returns a new array of all five constants in
 * declaration order.
 */
package com.evdedex.api.response.types;

public enum ChatPriority {
    CUSTOM,
    NORMAL,
    PRIORITIZED,
    URGENT,
    NIGHT;

    public static ChatPriority[] allValues() {
        return new ChatPriority[] {
                CUSTOM,
                NORMAL,
                PRIORITIZED,
                URGENT,
                NIGHT
        };
    }
}
