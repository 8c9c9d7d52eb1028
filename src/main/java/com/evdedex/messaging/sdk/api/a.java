package com.evdedex.messaging.sdk.api;

import android.content.Context;

import com.evdedex.infra.f;
import com.evdedex.infra.i;

/**
 * Stand-in for the chat SDK's static entry points as the app calls them (initialize, logout, unregister push),
 * until the SDK's own facade (MessagingSdk, still in pending/) joins the build. The SDK is not initialised here,
 * so every call reports failure through its callback, as the facade does before initialisation.
 */
public final class a {
    private a() {
    }

    /** Initialize: fails, the SDK is not in this build. */
    public static void h(Context context, i params) {
        params.getCallback().a(new IllegalStateException("Chat SDK is not available"));
    }

    /** Logout: fails, there is no session to end. */
    public static void m(Context context, String brandId, String appId, com.evdedex.messaging.sdk.api.callbacks.a callback) {
        callback.b();
    }

    /** Unregister push: fails, nothing was registered. */
    public static void s(String brandId, String appId, f<Void, Exception> callback) {
        callback.onError(new IllegalStateException("Chat SDK is not available"));
    }
}
