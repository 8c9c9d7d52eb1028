package com.evdedex.infra.analytics

/** Analytics events of what happens inside a conversation. */
enum class ConversationEventType {
    /**
     * AnalyticsEvent uses the constant's name as the event name, so renaming one changes the
     * logged event.
     */
    CLICK_STRUCTURED_CONTENT,
    LOAD_SC_IMAGE_FAILED,
    REQUEST_CONVERSATION,
    SHOW_PROACTIVE_MESSAGE_IN_CONVERSATION,
    START_NEW_CONVERSATION
}
