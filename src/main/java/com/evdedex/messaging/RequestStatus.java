package com.evdedex.messaging;

/**
 * State of a dialog's history request.
 */
public enum RequestStatus {
    /**
     * Ordinals follow declaration order: STARTED 0, SUCCESS 1, FAILURE 2.
     */
    STARTED,
    SUCCESS,
    FAILURE
}
