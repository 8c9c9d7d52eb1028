package com.evdedex.messaging.sdk.api;

import android.content.Context;

import com.evdedex.infra.f;
import com.evdedex.infra.i;

/** The static entry points as the app calls them; each is a {@link MessagingSdk} call. */
public final class a {
    private a() {
    }

    /** Initialize. */
    public static void h(Context context, i params) {
        MessagingSdk.initialize(context, params);
    }

    /** Logout, clearing the SDK's data. */
    public static void m(Context context, String brandId, String appId, com.evdedex.messaging.sdk.api.callbacks.a callback) {
        MessagingSdk.logout(context, brandId, appId, callback);
    }

    /** Unregister push. */
    public static void s(String brandId, String appId, f<Void, Exception> callback) {
        MessagingSdk.unregisterForPush(brandId, appId, callback);
    }
}
