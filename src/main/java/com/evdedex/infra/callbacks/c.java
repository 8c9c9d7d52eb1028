package com.evdedex.infra.callbacks;

/** The app's name for {@link ResultCallback}: a(error) on failure, b() on success. */
public interface c extends ResultCallback {
    void a(Exception error);

    void b();

    @Override
    default void onSuccess() {
        b();
    }

    @Override
    default void onError(Exception e) {
        a(e);
    }
}
