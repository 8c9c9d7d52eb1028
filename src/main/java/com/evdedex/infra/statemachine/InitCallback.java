package com.evdedex.infra.statemachine;

/** Told when the messaging core has started. */
public interface InitCallback {
    void onInitSucceed();

    void onInitFailed(Exception e);
}
