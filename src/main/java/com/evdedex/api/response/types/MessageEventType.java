/*
 * Lists the kinds of message events; allValues returns a new array of all seven constants in
 * declaration order.
 */
package com.evdedex.api.response.types;

public enum MessageEventType {
    ACCEPT,
    READ,
    VIEWED,
    ERROR,
    ABORTED,
    SUBMITTED,
    ACTION;

    public static MessageEventType[] allValues() {
        return new MessageEventType[] {
                ACCEPT,
                READ,
                VIEWED,
                ERROR,
                ABORTED,
                SUBMITTED,
                ACTION
        };
    }
}
