package com.evdedex.api.exception;

/**
 * A messaging event with invalid values, e.g. an unknown accept status.
 */
public class BadMessageException extends RuntimeException {

    /**
     * Not a ConversationParseException, so catching that type does not catch this one.
     */
    public BadMessageException(String message) {
        super(message);
    }
}
