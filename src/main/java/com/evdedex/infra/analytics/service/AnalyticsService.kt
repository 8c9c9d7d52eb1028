package com.evdedex.infra.analytics.service

import com.evdedex.infra.analytics.events.ConversationEvents

/** Analytics as the socket requests use it: [tracker] records conversation requests and their results. */
class AnalyticsService {
    /**
     * Builds its own analytics AnalyticsService, separate from the one AnalyticsLocator holds.
     */
    @JvmField
    val tracker = ConversationEvents(com.evdedex.infra.analytics.AnalyticsService())
}
