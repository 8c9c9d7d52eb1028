package com.evdedex.messaging;

/** Session-level events reported to the app through the error path. */
public enum SessionEvent {
    /**
     * Ordinals follow declaration order, so reordering these constants changes ordinal() results.
     */
    STEP_UP_FAILURE,
    TOKEN_EXPIRED
}
