/*
 * Receives a failed engagement request as a MonitoringError plus an optional exception.
 */
package com.evdedex.monitoring.sdk.callbacks

interface MonitoringCallback {
    fun onError(error: MonitoringError, exception: Exception?)
}
