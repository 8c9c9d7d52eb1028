/*
 * Fixed set of failure categories; each constant is also a FailureLabel.
 */
package com.evdedex.infra.model.types

enum class FailureReason : FailureLabel {
    NETWORK,
    CLIENT,
    AUTH_INVALID,
    IDP_FAILURE,
    INVALID_CERTIFICATE,
    USER_EXPIRED,
    TOKEN_EXPIRED,
    STEP_UP_FAILURE,
    UNKNOWN;
}
