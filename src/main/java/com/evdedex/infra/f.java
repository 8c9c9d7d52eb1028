package com.evdedex.infra;

/** Chat SDK task callback as the app implements it: a(result) on success, onError(error) on failure. */
public interface f<T, E extends Exception> {
    void a(T result);

    void onError(E error);
}
