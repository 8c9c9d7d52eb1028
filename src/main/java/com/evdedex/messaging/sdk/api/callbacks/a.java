package com.evdedex.messaging.sdk.api.callbacks;

/** The app's name for {@link LogoutCallback}: a() on success, b() on failure. */
public interface a extends LogoutCallback {
    void a();

    void b();

    @Override
    default void onLogoutSucceed() {
        a();
    }

    @Override
    default void onLogoutFailed() {
        b();
    }
}
