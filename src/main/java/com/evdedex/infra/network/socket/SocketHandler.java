package com.evdedex.infra.network.socket;

/**
 * A notification handler bound to the messaging core (see ResponseHandler and BaseResponseHandler).
 */
public interface SocketHandler extends SocketResponse {
}
