/*
 * Lists the kinds of requests the messaging layer can make.
 */
package com.evdedex.messaging;

/**
 * Request types
 */
public enum RequestType {
    GET_CLOCK,
    QUERY_MESSAGES,
    SUBSCRIBE,
    UN_SUBSCRIBE,
    GET_USER,
    UPDATE_CONVERSATION_FIELD,
    CSDS,
    IDP,
    LPTAG,
    SITE_SETTINGS,
    OPEN_SOCKET;

    /**
     * Returns a new array of all eleven constants, in declaration order, on each call.
     */
    public static RequestType[] allValues() {
        return new RequestType[] {GET_CLOCK, QUERY_MESSAGES, SUBSCRIBE, UN_SUBSCRIBE, GET_USER, UPDATE_CONVERSATION_FIELD, CSDS, IDP, LPTAG, SITE_SETTINGS, OPEN_SOCKET};
    }
}
