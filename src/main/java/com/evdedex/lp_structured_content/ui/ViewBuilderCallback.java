/*
 * Single callback signalling that view building has finished.
 */
package com.evdedex.lp_structured_content.ui;

public interface ViewBuilderCallback {
    void onComplete();
}
