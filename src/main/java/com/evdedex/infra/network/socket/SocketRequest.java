package com.evdedex.infra.network.socket;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A request sent over the socket. getBody builds the whole frame (its "id" is getRequestId()), and
 * the server's answer, matched by that id, goes to the handler from getResponseHandler.
 *
 * @param <T> the parsed response
 * @param <R> the request type
 */
public abstract class SocketRequest<T, R> {

    private static final AtomicLong NEXT_REQUEST_ID = new AtomicLong();

    /**
     * Unique within the process and rising from 1, so the -1 that SocketManager uses for a missing
     * reqId never matches a request.
     */
    private final long requestId = NEXT_REQUEST_ID.incrementAndGet();
    public final String serverUrl;

    public SocketRequest(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    /**
     * Name used in logs.
     */
    public abstract String getCommandName();

    /**
     * The frame to send.
     */
    public abstract String getBody();

    /**
     * Handler of the answer; null when no answer is expected.
     */
    public SocketResponseHandler<T, R> getResponseHandler() {
        // Without a handler the request is sent but not registered, so any answer to it is logged
        // as unmatched.
        return null;
    }

    public long getRequestId() {
        return requestId;
    }
}
