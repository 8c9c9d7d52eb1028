/*
 * Waits until the connection identified by connectionId reports an update, then runs the callback
 * at most once. execute registers a local broadcast receiver and then polls the controller, so
 * either a matching broadcast or an already-updated state ends the wait. complete and
 * checkAndComplete share the completed flag under the object's lock, so whichever path arrives
 * first wins and later triggers are ignored.
 */
package com.evdedex.messaging.model;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.Command;
import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.controller.ConnectionController;

/**
 * Receiving callback/(or check for connection updated) from the connection controller.
 */
public class AmsConnectionUpdateTask implements Command {

    public boolean completed = false;
    public final ConnectionController connectionController;
    public String connectionId;
    public Runnable callback;
    public LocalBroadcastReceiver receiver;

    public AmsConnectionUpdateTask(ConnectionController connectionController, String connectionId, Runnable callback) {
        this.connectionController = connectionController;
        this.connectionId = connectionId;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // Registering before checking means an update broadcast sent between the two steps is
        // still caught.
        registerReceiver();
        checkAndComplete();
    }

    private void onConnectionUpdate(Context context, Intent intent) {
        Logger.INSTANCE.debug("SynchronizedAmsConnectionUpdateCallback", "received BROADCAST_AMS_CONNECTION_UPDATE_ACTION - call connection update");
        // A broadcast whose extra is false or absent is ignored and the task keeps waiting.
        if (intent.getBooleanExtra("BROADCAST_AMS_CONNECTION_UPDATE_EXTRA", false))
            complete();
    }

    public final synchronized void complete() {
        if (completed)
            return; // if another flow terminated the request already, we simply ignore this event

        if (receiver != null)
            receiver.unregister();

        completed = true;

        // The callback runs while the object's lock is held, so a concurrent checkAndComplete
        // waits until it returns.
        callback.run();
    }

    public final void registerReceiver() {
        receiver = new LocalBroadcastReceiver.Builder().addAction("BROADCAST_AMS_CONNECTION_UPDATE_ACTION").build((context, intent) -> onConnectionUpdate(context, intent));
    }

    public final synchronized void checkAndComplete() {
        if (!completed) {
            if (connectionController.isConnectionUpdated(connectionId))
                complete();
        }
    }
}
