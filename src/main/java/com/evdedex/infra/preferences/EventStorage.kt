package com.evdedex.infra.preferences

import android.content.Context
import android.content.SharedPreferences

/** Sets of event ids kept in the SDK's shared preferences, under per-brand keys. */
open class EventStorage {

    /**
     * Null until attach. Until then saves and removes do nothing, and loads return an empty set.
     */
    private var preferences: SharedPreferences? = null

    fun attach(context: Context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    /**
     * Example: brand "b1" and key "read" give "b1:read".
     */
    fun buildKey(brandId: String, key: String): String = "$brandId:$key"

    /** A copy of the stored set (a HashSet), empty when nothing is stored or storage is not attached. */
    fun loadEvents(key: String): Set<String> =
        HashSet(preferences?.getStringSet(key, null) ?: emptySet())

    fun saveEvents(key: String, events: Set<String>) {
        // A copy is stored, so later changes to events do not reach the stored set. apply writes
        // in the background.
        preferences?.edit()?.putStringSet(key, HashSet(events))?.apply()
    }

    fun removeEvents(key: String) {
        preferences?.edit()?.remove(key)?.apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "lp_event_storage"
    }
}
