/*
 * Lists the error kinds a MonitoringCallback can receive; MonitoringManager itself reports only
 * NOT_INITIALIZED and NO_NETWORK.
 */
package com.evdedex.monitoring.sdk.callbacks

enum class MonitoringError {
    NOT_INITIALIZED,
    INITIALIZATION_ERROR,
    LOGOUT_ERROR,
    PARAMETER_MISSING,
    NO_NETWORK,
    REQUEST_ERROR,
    CSDS_ERROR,
    ACCDN_ERROR,
    IDP_ERROR,
}
