/*
 * Receives the auth params, identities, params and callback that MonitoringManager.getEngagement
 * forwards unchanged, and only after its initialization and network checks have both passed.
 */
package com.evdedex.monitoring.connection

import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.monitoring.model.MonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.MonitoringCallback

class EngagementConnection {

    fun fetchEngagement(authParams: LPAuthenticationParams?,
                        identities: List<MonitoringIdentity>?,
                        params: MonitoringParams?,
                        callback: MonitoringCallback) {
        throw NullPointerException()
    }

}
