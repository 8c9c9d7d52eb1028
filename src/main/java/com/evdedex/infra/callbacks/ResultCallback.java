/*
 * Callback with a success signal that has no value and a failure signal that carries the
 * exception.
 */
package com.evdedex.infra.callbacks;

public interface ResultCallback {
    void onSuccess();
    void onError(Exception e);
}
