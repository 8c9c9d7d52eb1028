/*
 * Exposes one process-wide MonitoringManager through a singleton object and forwards engagement
 * requests, the initialized query and logout to it unchanged. All callers therefore share the same
 * initialization, cache and session state.
 */
package com.evdedex.monitoring

import android.content.Context
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.monitoring.model.MonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.MonitoringCallback

object MonitoringProxy {

    /**
     * This is created once, on first access to the object.
     */
    val manager: MonitoringManager = MonitoringManager()

    fun getEngagement(
        context: Context,
        identities: List<MonitoringIdentity>?,
        params: MonitoringParams?,
        authParams: LPAuthenticationParams?,
        callback: MonitoringCallback
    ) {
        manager.getEngagement(context, identities, params, authParams, callback)
    }

    fun isInitialized() = manager.isInitialized

    fun logout() = manager.logout()
}
