/*
 * Waits until the connection identified by connectionId has a ready socket, then runs the callback
 * at most once. It returns straight away when the controller already reports the socket ready;
 * otherwise it listens for a socket-ready broadcast and rechecks the controller. The connected
 * flag, read and set under the object's lock, makes whichever path fires first the only one that
 * reaches the callback.
 */
package com.evdedex.messaging.model;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.Command;
import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.messaging.controller.ConnectionController;

/**
 * Receiving callback/(or check for socket ready) from the connection controller.
 */
public class SocketReadyTask implements Command {

    public boolean connected = false;
    public final ConnectionController connectionController;
    public String connectionId;
    public Runnable callback;
    public LocalBroadcastReceiver socketReadyReceiver;

    public SocketReadyTask(ConnectionController connectionController, String connectionId, Runnable callback) {
        this.connectionController = connectionController;
        this.connectionId = connectionId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (connectionController.isSocketReady(connectionId)) {
            complete();
        } else {
            registerReceiver();
            // The recheck after registering catches a socket that became ready between the first
            // check and the registration.
            checkAndComplete();
        }
    }

    private void onSocketReady(Context context, Intent intent) {
        // A broadcast whose extra is false or absent leaves the task waiting.
        if (intent.getBooleanExtra("BROADCAST_KEY_SOCKET_READY_EXTRA", false))
            complete();
    }

    public final synchronized void complete() {
        if (connected)
            return; // if another flow terminated the request already, we simply ignore this event

        if (socketReadyReceiver != null)
            socketReadyReceiver.unregister();

        connected = true;

        callback.run();
    }

    public final void registerReceiver() {
        // build registers the receiver as well.
        socketReadyReceiver = new LocalBroadcastReceiver.Builder().addAction("BROADCAST_KEY_SOCKET_READY_ACTION").build((context, intent) -> onSocketReady(context, intent));
    }

    public final synchronized void checkAndComplete() {
        if (!connected) {
            if (connectionController.isSocketReady(connectionId))
                complete();
        }
    }
}
