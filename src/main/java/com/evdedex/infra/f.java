package com.evdedex.infra;

/** The app's name for {@link TaskCallback}: a(result) on success, onError(error) on failure. */
public interface f<T, E extends Exception> extends TaskCallback<T, E> {
    void a(T result);

    @Override
    default void onSuccess(T result) {
        a(result);
    }
}
