/*
 * Declares the engagement cache operations. MonitoringManager.logout calls clear() before dropping
 * its reference, and the open save and clear methods let subclasses supply their own behaviour.
 */
package com.evdedex.monitoring.cache

import com.evdedex.monitoring.model.MonitoringIdentity

open class EngagementCache {

    open fun saveEngagement(engagement: HashMap<String, String?>): Boolean {
        throw NullPointerException()
    }

    open fun clear() {
        throw NullPointerException()
    }

    fun getSessionId(): String {
        throw NullPointerException()
    }

    fun getMonitoringIdentities(): ArrayList<MonitoringIdentity> {
        throw NullPointerException()
    }

}
