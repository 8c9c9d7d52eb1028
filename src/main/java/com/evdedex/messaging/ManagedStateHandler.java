/*
 * Wraps another SdkStateHandler so the messaging core's lifecycle follows it: init sets the core
 * up before the delegate starts, and release cleans the core after the delegate releases. Logout
 * and shutdown callbacks are wrapped so the core does its own logout or shutdown once the delegate
 * succeeds. The completion callback is taken straight from the delegate.
 */
package com.evdedex.messaging;

import android.content.Context;

import com.evdedex.infra.UnregisterType;
import com.evdedex.infra.callbacks.CompletionCallback;
import com.evdedex.infra.sdkstatemachine.logout.LogoutCallback;
import com.evdedex.infra.sdkstatemachine.shutdown.ShutdownCallback;
import com.evdedex.infra.statemachine.SdkStateHandler;

// Access the messaging sdk state managed in this sdk
public class ManagedStateHandler extends SdkStateHandler {
    public final MessagingCore messagingCore;
    public final Context context;
    public final MessagingConfig config;
    public final SdkStateHandler delegate;
    /**
     * Read by the logout wrappers to decide whether success is reported before or after the core's
     * internal logout.
     */
    public final boolean clearData;
    public final UnregisterType unregisterType;

    public ManagedStateHandler(MessagingCore messagingCore, Context context, MessagingConfig config, SdkStateHandler delegate, boolean clearData, UnregisterType unregisterType) {
        this.messagingCore = messagingCore;
        this.context = context;
        this.config = config;
        this.delegate = delegate;
        this.clearData = clearData;
        this.unregisterType = unregisterType;
    }

    @Override
    public CompletionCallback getCompletionCallback() {
        return delegate.getCompletionCallback();
    }

    @Override
    public void init() {
        // Setup comes first so the core is ready when the delegate's init runs.
        MessagingCore.setUp(messagingCore, context, config);
        delegate.init();
    }

    @Override
    public void release() {
        delegate.release();
        messagingCore.cleanup();
    }

    @Override
    public void logout(LogoutCallback callback) {
        delegate.logout(new LogoutCallbackWrapper(this, callback));
    }

    @Override
    public void shutdown(ShutdownCallback callback) {
        delegate.shutdown(new ShutdownCallbackWrapper(this, callback));
    }
}
