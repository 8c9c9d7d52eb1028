package com.evdedex.infra.callbacks;

/**
 * {@link CompletionCallback} returns <strong>onSuccess</strong> and <strong>onError</strong> function
 *
 */
public interface CompletionCallback {

    /**
     * Receives the failure when the operation does not succeed.
     */
    void onError(final Exception exception);

    void onSuccess();
}
