/*
 * Wraps the caller's shutdown callback so that, after the delegate state handler shuts down,
 * MessagingCore.performShutdown shuts down the core and is handed the caller's callback.
 */
package com.evdedex.messaging;

import com.evdedex.infra.sdkstatemachine.shutdown.ShutdownCallback;

public class ShutdownCallbackWrapper implements ShutdownCallback {
    public final ManagedStateHandler managedStateHandler;
    public final ShutdownCallback callback;

    public ShutdownCallbackWrapper(ManagedStateHandler managedStateHandler, ShutdownCallback callback) {
        this.managedStateHandler = managedStateHandler;
        this.callback = callback;
    }

    @Override
    public void onShutdownSucceed() {
        MessagingCore.performShutdown(managedStateHandler.messagingCore, callback);
    }
}
