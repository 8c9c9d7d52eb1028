/*
 * Runs the callback at most once, as soon as the network is available: immediately if it already
 * is, otherwise when a CONNECTION_CONNECTED broadcast arrives or a recheck finds it up. The
 * completed flag, read and set under the object's lock, lets the first path win and turns later
 * triggers into no-ops.
 */
package com.evdedex.messaging.model;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.Command;
import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.infra.NetworkUtils;

public class ConnectionConnectedTask implements Command {

    public boolean completed = false;
    public Runnable callback;
    public LocalBroadcastReceiver receiver;

    public ConnectionConnectedTask(Runnable callback) {
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (NetworkUtils.isNetworkAvailable()) {
            complete();
        } else {
            registerReceiver();
            // The recheck after registering covers the network coming up between the first check
            // and the registration.
            checkAndComplete();
        }
    }

    private void onConnected(Context context, Intent intent) {
        complete();
    }

    public final synchronized void complete() {
        if (completed)
            return; // if another flow terminated the request already, we simply ignore this event

        if (receiver != null)
            receiver.unregister();

        completed = true;

        callback.run();
    }

    public final void registerReceiver() {
        receiver = new LocalBroadcastReceiver.Builder().addAction("CONNECTION_CONNECTED").build((context, intent) -> onConnected(context, intent));
    }

    public final synchronized void checkAndComplete() {
        if (!completed) {
            if (NetworkUtils.isNetworkAvailable())
                complete();
        }
    }
}
