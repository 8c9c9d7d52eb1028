package com.evdedex.infra.sdkstatemachine.shutdown;

/** Told when one layer's shutdown ends. */
public interface ShutdownCallback {
    void onShutdownSucceed();
}
