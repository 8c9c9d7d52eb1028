package com.evdedex.messaging.sdk.api.exceptions;

/** A facade call made before the SDK was initialised. */
public class SdkNotInitializedException extends Exception {
    /**
     * Fixed message; there is no cause or detail argument.
     */
    public SdkNotInitializedException() {
        super("SDK is not initialized");
    }
}
