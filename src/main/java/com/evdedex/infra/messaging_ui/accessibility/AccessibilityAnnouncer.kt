package com.evdedex.infra.messaging_ui.accessibility

/**
 * Voices text to accessibility services, such as a screen reader.
 */
internal interface AccessibilityAnnouncer {

    /**
     * Announce an accessibility message
     *
     * @param announcement The announcement text.
     */
    fun announce(announcement: CharSequence)
}
