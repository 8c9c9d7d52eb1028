/*
 * Declares storage for offline messages. It holds per-brand sets of offline event ids that can be
 * read, replaced, checked, trimmed or cleared, and it offers deletes and queries over the stored
 * message rows. getPendingMessages takes an exclusion set, so a caller can skip event ids it
 * already handles.
 */
package com.evdedex.messaging.offline.api

import com.evdedex.messaging.model.FullMessageRow

/** Offline consumer messages kept in the messages table, and the offline event ids per brand. */
interface OfflineMessagesRepository {
    fun containsOfflineEvent(brandId: String, eventId: String): Boolean
    fun getOfflineEventIds(brandId: String): Set<String>
    fun setOfflineEventIds(brandId: String, eventIds: Set<String>)
    fun deleteOfflineMessage(eventId: String)
    fun deleteOfflineMessagesForDialog(actualDialogId: String)
    fun deleteWelcomeMessage()
    fun areOfflineMessagesExists(brandId: String): Boolean
    fun isOfflineWelcomeMessageExists(dialogId: String): Boolean
    fun notifyDialogTimeRange(actualDialogId: String)
    fun removeOfflineEvent(brandId: String, eventId: String)
    fun clearOfflineEvents(brandId: String)
    fun getPendingMessages(brandId: String, excludedEventIds: Set<String>): List<FullMessageRow>
}
