/*
 * Answers connection checks from two sources: the shared SocketManager's open state and the
 * brand's connected flag in AccountsController. A brand counts as ready only when both are true.
 */
package com.evdedex.messaging.controller;

import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingCore;

/** Whether a brand's socket is open and its connection state is known. */
public class ConnectionController {
    private final MessagingCore core;

    public ConnectionController(MessagingCore core) {
        this.core = core;
    }

    public boolean isSocketReady(String brandId) {
        return SocketManager.getInstance().isConnected() && core.accountsController.isConnected(brandId);
    }

    public boolean isConnectionUpdated(String brandId) {
        return SocketManager.getInstance().isConnected();
    }
}
