package com.evdedex.infra;

/** Result of an asynchronous task: onSuccess(value) when it completes, onError(error) when it fails. */
public interface TaskCallback<T, E> {
    /**
     * T is the type of the success value and E the type of the error; each user picks both.
     */
    void onSuccess(T value);

    void onError(E error);
}
