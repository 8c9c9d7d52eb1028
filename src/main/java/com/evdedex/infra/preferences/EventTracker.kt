package com.evdedex.infra.preferences

import android.content.Context

open class EventTracker : EventStorage() {

    private var events: HashSet<String> = HashSet()

    fun initialize(applicationContext: Context) {
        attach(applicationContext)
    }

    // Add event to set and save it for later use
    fun addEvent(event: String, brandId: String) {
        // The set is reloaded from storage for the given brand on every add.
        val savedEvents = loadEvents(buildKey(brandId, KEY_EVENT_ID))
        events = if (savedEvents.isNullOrEmpty()) HashSet() else HashSet(savedEvents)

        events.add(event)
        // The whole set is rewritten on every add, and a repeated event is stored once.
        saveEvents(buildKey(brandId, KEY_EVENT_ID), events)
    }

    // Clear all eventIds
    open fun clearEvents(brandId: String) {
        // Empties the shared cache but removes only this brand's stored key.
        events.clear()
        removeEvents(buildKey(brandId, KEY_EVENT_ID))
    }

    // Load all eventIds
    open fun getEvents(brandId: String): Set<String> {
        // Reads from storage, not from the in-memory cache.
        return loadEvents(buildKey(brandId, KEY_EVENT_ID))
    }

    companion object {
        private const val KEY_EVENT_ID: String = "log_service_type_event_manager"

    }
}
