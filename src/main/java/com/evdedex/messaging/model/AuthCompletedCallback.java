package com.evdedex.messaging.model;

import android.content.Context;
import android.content.Intent;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.Command;
import com.evdedex.infra.LocalBroadcastReceiver;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.controller.ConnectionsController;

/**
 * This object handles the flow of making sure the authentication for the client data has been
 * completely finished and taking the right actions once that's the state.
 */
public class AuthCompletedCallback implements Command {

    public boolean completed = false;
    public final ConnectionsController controller;
    public String connectionId;
    public TaskCallback<Void, Exception> callback;
    public LocalBroadcastReceiver receiver;

    /**
     * Tracks a single authentication attempt for connectionId and ends it exactly once, through
     * either onSuccess or onError.
     */
    public AuthCompletedCallback(ConnectionsController controller, String connectionId, TaskCallback<Void, Exception> callback) {
        this.controller = controller;
        this.connectionId = connectionId;
        this.callback = callback;
    }

    /**
     * As a Command: starts the authentication check (see authenticate).
     */
    @Override
    public void execute() {
        authenticate();
    }

    /**
     * Returns true only when authentication has already completed synchronously. Otherwise the
     * result arrives later through the callback.
     */
    public boolean authenticate() {
        // Check for the first time (that the client isn't already authenticated)
        if (isAuthenticated()) {
            complete();
            return true;
        }

        // Validate the client is authenticated and call the callback accordingly when it is
        registerReceiver();
        checkAndComplete();
        return false;
    }

    /**
     * A token-expired broadcast or a server connection error ends the attempt with a failure.
     */
    private void onBroadcast(Context context, Intent intent) {
        if ("BROADCAST_KEY_AUTH_COMPLETED_ACTION".equals(intent.getAction())) {
            complete();
        } else if ("BROADCAST_CONNECTING_TO_SERVER_ERROR".equals(intent.getAction())) {
            fail("Error: Failed to connect to the server");
        } else if ("BROADCAST_AMS_TOKEN_EXPIRED".equals(intent.getAction())) {
            fail("Error: Token expired, refresh the token and try again");
        }
    }

    public final synchronized void complete() {
        if(completed) { // if another flow terminated the request already, we simply ignore this event
            return;
        }

        if(receiver != null) {
            receiver.unregister();
        }

        completed = true;
        callback.onSuccess(null);
    }

    /**
     * Shares the completed flag with complete(), so whichever of success or failure comes first
     * wins and the other is ignored.
     */
    public final synchronized void fail(final String message) {
        if(completed) { // if another flow terminated the request already, we simply ignore this event
            return;
        }

        if(receiver != null) {
            receiver.unregister();
        }

        completed = true;
        callback.onError(new Exception("Unable to make request. " + message));
    }

    public final boolean isAuthenticated() {
        boolean isAuthenticated;
        Connection connection = controller.getConnection(connectionId);
        // Authentication counts only while the connection exists and is connected. An
        // authenticated status alone is not enough.
        isAuthenticated = (connection != null) && (connection.isConnected() && InfraComponents.instance.getConsumerManager().isAuthenticated());
        return isAuthenticated;
    }

    public final void registerReceiver() {
        try {
            // The receiver is built only once, so repeated calls register the same instance again.
            if (receiver == null) {
                receiver = new LocalBroadcastReceiver.Builder()
                        .addAction("BROADCAST_KEY_AUTH_COMPLETED_ACTION")
                        .addAction("BROADCAST_CONNECTING_TO_SERVER_ERROR")
                        .addAction("BROADCAST_AMS_TOKEN_EXPIRED")
                        .build((context, intent) -> onBroadcast(context, intent));
            }

            receiver.register();
        } catch (Exception e) {
            Logger.INSTANCE.error("SynchronizedAuthenticationCompletedCallback", ErrorCode.ERR_000000D3, "registerToConnectionStateChanges: Failed to register", e);
        }
    }

    public final synchronized void checkAndComplete() {
        if(!completed){
            if(isAuthenticated()) {
                complete();
            }
        }
    }
}
