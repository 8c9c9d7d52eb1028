package com.evdedex.messaging.sdk.api.callbacks;

/** Told when a logout ends. */
public interface LogoutCallback {
    void onLogoutSucceed();

    /**
     * Carries no cause, so callers get no error detail on failure.
     */
    void onLogoutFailed();
}
