package com.evdedex.messaging.sdk;

/**
 * Resource ids used by the SDK.
 */
public final class SdkResources {

    /**
     * Compile-time constant, inlined into callers; changing it requires recompiling them.
     */
    public static final int layoutResId = 2131230984;
}
