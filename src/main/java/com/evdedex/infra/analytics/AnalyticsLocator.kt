package com.evdedex.infra.analytics

import com.evdedex.infra.analytics.events.ConversationEvents
import com.evdedex.infra.analytics.events.SdkEvents

/** Holds the SDK's analytics service and the event trackers built on it. */
class AnalyticsLocator private constructor() {
    private val service = AnalyticsService()
    val sdkEvents = SdkEvents(service)

    /** The conversation events, as the message rows report them. */
    class Holder {
        // Each Holder builds its own AnalyticsService, separate from the locator's.
        @JvmField
        val service = ConversationEvents(AnalyticsService())
    }

    companion object {
        /**
         * Built on first access; lazy is synchronized by default, so every caller gets one
         * instance.
         */
        @JvmStatic
        val instance: AnalyticsLocator by lazy { AnalyticsLocator() }
    }
}
