package com.evdedex.infra.callbacks;

/** Chat SDK init callback as the app implements it: a(error) on failure, b() on success. */
public interface c {
    void a(Exception error);

    void b();
}
