package com.evdedex.api.exception;

/**
 * A socket response whose JSON lacks a required value. Unchecked: parsers throw it from
 * constructors that do not declare it, and callers catch it per element.
 */
public class ApiParseException extends RuntimeException {

    /**
     * Only a message is kept. No constructor takes a cause.
     */
    public ApiParseException(String message) {
        super(message);
    }
}
