package com.evdedex.infra;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * A receiver of the SDK's in-process broadcasts for a set of actions. {@link Builder#build} makes it
 * and registers it at once; register() and unregister() do nothing when it already is / is not registered.
 */
public class LocalBroadcastReceiver {

    /** Called on the main thread for each broadcast received. */
    public interface OnReceive {
        void onBroadcastReceived(Context context, Intent intent);
    }

    private final IntentFilter filter;
    private final BroadcastReceiver receiver;
    private boolean registered;

    private LocalBroadcastReceiver(IntentFilter filter, final OnReceive onReceive) {
        this.filter = filter;
        // Wraps onReceive so this class keeps the one BroadcastReceiver instance that unregister
        // has to pass back.
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onReceive.onBroadcastReceived(context, intent);
            }
        };
    }

    public synchronized void register() {
        // The flag, checked under this object's lock, stops repeated calls from registering the
        // same receiver again.
        if (!registered) {
            // Uses InfraComponents' application context, so init must have run before any receiver
            // is registered.
            LocalBroadcastManager.getInstance(InfraComponents.instance.getAppContext()).registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public synchronized void unregister() {
        if (registered) {
            LocalBroadcastManager.getInstance(InfraComponents.instance.getAppContext()).unregisterReceiver(receiver);
            registered = false;
        }
    }

    public synchronized boolean isRegistered() {
        return registered;
    }

    public static class Builder {
        private final IntentFilter filter = new IntentFilter();

        public Builder addAction(String action) {
            filter.addAction(action);
            return this;
        }

        /**
         * Registered before it is returned, so broadcasts can arrive at once. Call unregister when
         * they are no longer wanted.
         */
        public LocalBroadcastReceiver build(OnReceive onReceive) {
            LocalBroadcastReceiver receiver = new LocalBroadcastReceiver(filter, onReceive);
            receiver.register();
            return receiver;
        }
    }
}
