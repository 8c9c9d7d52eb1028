package com.evdedex.infra.analytics

/**
 * One analytics event: its name is the event type's name, its parameters are kept in the order given,
 * and a non-empty "error" or "error_message" parameter is its error message.
 */
class AnalyticsEvent(type: Enum<*>, vararg params: EventParam) {
    val eventName: String = type.name
    val properties: List<EventParam> = params.toList()
    /**
     * The first parameter named error or error_message, in the order given, wins; a null value
     * gives null.
     */
    val errorMessage: String? = properties.firstOrNull { it.name == "error" || it.name == "error_message" }?.value?.toString()
}
