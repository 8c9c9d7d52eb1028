package com.evdedex.monitoring.connection

import com.evdedex.infra.auth.a
import com.evdedex.monitoring.model.MonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.MonitoringCallback

class EngagementConnection {

    /**
     * Always throws, so reaching this from getEngagement raises instead of calling back.
     */
    fun fetchEngagement(authParams: a?,
                        identities: List<MonitoringIdentity>?,
                        params: MonitoringParams?,
                        callback: MonitoringCallback) {
        throw NullPointerException()
    }

}
