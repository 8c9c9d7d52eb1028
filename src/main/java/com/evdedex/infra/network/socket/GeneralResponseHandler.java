package com.evdedex.infra.network.socket;

/**
 * Gives SocketManager the handler for each notification type the server pushes.
 */
public abstract class GeneralResponseHandler {

    /**
     * Returns the handler for the given notification type, or null when the type is not handled.
     */
    public abstract SocketResponse getResponseByType(String messageType);
}
