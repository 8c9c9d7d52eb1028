/*
 * Receives the result of the core's internal logout and passes it to the caller's callback only
 * when clearData is false.
 */
package com.evdedex.messaging;

import com.evdedex.infra.TaskCallback;

public class LogoutStepCallback implements TaskCallback<Void, Exception> {
    public final LogoutCallbackWrapper wrapper;

    public LogoutStepCallback(LogoutCallbackWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onError(Exception e) {
        // With clearData set, errors here are dropped because success was already reported.
        if (!wrapper.managedStateHandler.clearData) {
            wrapper.callback.onLogoutFailed(e);
        }
    }

    @Override
    public void onSuccess(Void result) {
        if (!wrapper.managedStateHandler.clearData) {
            wrapper.callback.onLogoutSucceed();
        }
    }
}
