/*
 * Gates engagement requests behind an initialized flag and a network check, then hands them to an
 * engagement connection; logout tears that state down. getEngagement reports failures only through
 * the caller's MonitoringCallback, checking NOT_INITIALIZED before NO_NETWORK, so an uninitialized
 * manager never queries the network. logout clears and drops the cache and resets the session id,
 * context and flag, so a getEngagement after it reports NOT_INITIALIZED.
 */
package com.evdedex.monitoring

import android.content.Context
import com.evdedex.infra.auth.LPAuthenticationParams
import com.evdedex.infra.NetworkUtils
import com.evdedex.infra.log.Logger
import com.evdedex.monitoring.cache.EngagementCache
import com.evdedex.monitoring.connection.EngagementConnection
import com.evdedex.monitoring.model.MonitoringIdentity
import com.evdedex.monitoring.sdk.MonitoringParams
import com.evdedex.monitoring.sdk.callbacks.MonitoringCallback
import com.evdedex.monitoring.sdk.callbacks.MonitoringError

open class MonitoringManager {

    private var context: Context? = null

    private var initialized = false

    var cache: EngagementCache? = null
        private set

    private var connection: EngagementConnection? = null

    private var sessionId: String? = null

    open val isInitialized: Boolean
        get() = initialized

    /**
     * @param context Context
     * @param identities  LPMonitoringIdentity
     * @param params SDE
     * @param authParams authentication parameters
     * @param callback MonitoringCallback
     */
    open fun getEngagement(
            context: Context,
            identities: List<MonitoringIdentity>?,
            params: MonitoringParams?,
            authParams: LPAuthenticationParams?,
            callback: MonitoringCallback
    ) {
        // Only the first identity is logged, and only when the list is non-empty; both identities
        // and params pass through Logger.mask first.
        Logger.debug(TAG, "GetEngagement. LPMonitoringIdentity: ${Logger.mask(identities?.takeIf { it.isNotEmpty() }?.get(0))}, SDE: ${Logger.mask(params)}")
        if (!initialized) {
            Logger.warn(TAG, "Not initialized")
            callback.onError(MonitoringError.NOT_INITIALIZED, null)
            return
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.debug(TAG, "No network. calling callback.onError")
            callback.onError(MonitoringError.NO_NETWORK, null)
            return
        }

        // With a null connection the ?. call skips the fetch, and the callback is never invoked.
        connection?.fetchEngagement(authParams, identities, params, callback)
    }

    /**
     * Clears the cache and resets the monitoring state.
     * @return boolean
     */
    open fun logout(): Boolean {
        Logger.debug(TAG, "Logging out...")
        if (!initialized) {
            Logger.warn(TAG, "Not initialized")
            // Logging out while uninitialized counts as success, so logout always returns true.
            return true
        }

        // The cache is cleared before the reference is nulled, because once nulled the ?. call
        // could no longer reach it.
        cache?.clear()
        cache = null

        sessionId = null
        context = null
        initialized = false

        return true
    }

    companion object {
        /* Constants */
        private const val TAG: String = "Monitoring"
    }
}
