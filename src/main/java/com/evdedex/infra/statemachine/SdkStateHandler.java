package com.evdedex.infra.statemachine;

import com.evdedex.infra.callbacks.CompletionCallback;
import com.evdedex.infra.sdkstatemachine.logout.LogoutCallback;
import com.evdedex.infra.sdkstatemachine.shutdown.ShutdownCallback;

/** One layer of the SDK's life cycle: init, release, logout and shutdown. */
public abstract class SdkStateHandler {
    public abstract CompletionCallback getCompletionCallback();

    public abstract void init();

    public abstract void release();

    public abstract void logout(LogoutCallback callback);

    public abstract void shutdown(ShutdownCallback callback);
}
