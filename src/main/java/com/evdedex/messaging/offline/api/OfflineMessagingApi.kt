package com.evdedex.messaging.offline.api

import java.util.concurrent.ConcurrentHashMap

/** Per brand: whether an offline dialog is open, and the event ids of messages waiting to be sent. */
class OfflineMessagingApi {
    /**
     * A brand missing from the map reads as having no open dialog.
     */
    private val offlineDialogs = ConcurrentHashMap<String, Boolean>()
    private val pendingMessages = ConcurrentHashMap<String, MutableSet<String>>()

    fun setOfflineDialog(brandId: String, open: Boolean) {
        offlineDialogs[brandId] = open
    }

    fun hasOfflineDialog(brandId: String): Boolean = offlineDialogs[brandId] == true

    /**
     * Returns a copy, empty for an unknown brand; edits to it don't reach the stored set.
     */
    fun getPendingMessages(brandId: String): MutableSet<String> = HashSet(pendingMessages[brandId] ?: emptySet())

    fun setPendingMessages(brandId: String, eventIds: MutableSet<String>) {
        // Keeps a copy, so later edits to eventIds don't show here.
        pendingMessages[brandId] = HashSet(eventIds)
    }
}
