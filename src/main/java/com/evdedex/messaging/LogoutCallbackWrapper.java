/*
 * Wraps the caller's logout callback so that, once the delegate state handler logs out, the
 * messaging core runs its own internal logout too; a failure is passed straight on and skips it.
 */
package com.evdedex.messaging;

import com.evdedex.infra.sdkstatemachine.logout.LogoutCallback;

public class LogoutCallbackWrapper implements LogoutCallback {
    public final LogoutCallback callback;
    public final ManagedStateHandler managedStateHandler;

    public LogoutCallbackWrapper(ManagedStateHandler managedStateHandler, LogoutCallback callback) {
        this.managedStateHandler = managedStateHandler;
        this.callback = callback;
    }

    @Override
    public void onLogoutSucceed() {
        // With clearData set the caller hears of success at once; otherwise LogoutStepCallback
        // reports after logoutInternal finishes, so success reaches the caller once either way.
        if (managedStateHandler.clearData) {
            callback.onLogoutSucceed();
        }
        managedStateHandler.messagingCore.logoutInternal(managedStateHandler.config.getAppName(), managedStateHandler.config.getBrandName(), managedStateHandler.unregisterType, new LogoutStepCallback(this), true);
    }

    @Override
    public void onLogoutFailed(Exception e) {
        callback.onLogoutFailed(e);
    }
}
