package com.evdedex.infra.analytics

import android.content.Context
import com.evdedex.infra.log.Logger

/**
 * No-op stand-in for the SDK's analytics backend: nothing in the SDK or the app reads analytics data,
 * so events are only written to the log (with the brand id they were logged under) and not sent anywhere.
 */
class AnalyticsService {
    private var brandId: String? = null

    /**
     * Logs at debug level only; before updateBrandId, events show "brand null".
     */
    fun logEvent(event: AnalyticsEvent) {
        Logger.debug(TAG, "${event.eventName} (brand $brandId): ${event.properties.joinToString { "${it.name}=${it.value}" }}")
    }

    /**
     * Events logged after this carry the new id; passing null clears it.
     */
    fun updateBrandId(brandId: String?) {
        this.brandId = brandId
    }

    fun updateContext(context: Context?) {
        // The stand-in sends nothing, so it needs no context.
    }

    private companion object {
        const val TAG = "AnalyticsService"
    }
}
