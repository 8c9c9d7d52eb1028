package com.evdedex.api.exception;

/**
 * A conversation JSON that cannot be turned into a conversation. Unchecked, so list parsers can
 * skip one conversation and keep the rest.
 */
public class ConversationParseException extends RuntimeException {

    /**
     * Only the message is kept. There is no constructor taking a cause.
     */
    public ConversationParseException(String message) {
        super(message);
    }
}
