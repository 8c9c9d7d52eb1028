package com.evdedex.messaging;

/**
 * The reason for the LiveAgent unavailability.
 */
public enum UnavailableReason {
    NO_NETWORK,
    NOT_ACTIVE,
    POST_SURVEY_IN_PROGRESS;

    /**
     * Returns a new array on every call, so callers may modify it; the order matches declaration
     * order.
     */
    public static UnavailableReason[] allValues() {
        return new UnavailableReason[] {NO_NETWORK, NOT_ACTIVE, POST_SURVEY_IN_PROGRESS};
    }
}
