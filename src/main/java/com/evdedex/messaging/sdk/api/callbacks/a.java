package com.evdedex.messaging.sdk.api.callbacks;

/** Chat SDK logout callback as the app implements it: a() on success, b() on failure. */
public interface a {
    void a();

    void b();
}
