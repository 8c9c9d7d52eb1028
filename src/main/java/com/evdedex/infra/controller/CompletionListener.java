/*
 * Single-method callback signalled when some work finishes, passing no result.
 */
package com.evdedex.infra.controller;

public interface CompletionListener {
    void onComplete();
}
