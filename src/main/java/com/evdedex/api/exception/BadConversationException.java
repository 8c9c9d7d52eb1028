package com.evdedex.api.exception;

/**
 * A conversation with invalid values (zero timestamps, no id).
 */
public class BadConversationException extends ConversationParseException {

    /**
     * A ConversationParseException, so handlers that skip unparsable conversations skip these too.
     */
    public BadConversationException(String message) {
        super(message);
    }
}
