package com.evdedex.infra.analytics

/** Analytics events of the SDK's public API calls. */
enum class SdkEventType {
    /**
     * AnalyticsEvent uses the constant's name as the event name, so renaming one changes the
     * logged event.
     */
    SHOW_CONVERSATION_HOST_CONTROL,
    SHOW_CONVERSATION_LP_CONTROL,
    GET_SDK_VERSION,
    GET_UNREAD_MESSAGES_COUNT,
    HANDLE_PUSH,
    INITIALIZE,
    LOGOUT,
    REGISTER_PUSHER,
    RESOLVE_CONVERSATION,
    SET_USER_PROFILE,
    UNREGISTER_PUSHER
}
