/*
 * Keeps the message list's date headers in step with its rows, reporting each header insert or
 * move through a listener rather than editing the list itself. A map from start-of-day timestamps
 * to header positions survives between calls. It is paired with displayedRowCount, the size
 * recorded after the previous call. updateDateHeaders first places the header for the last row's
 * day at position 0. It then walks the rows from the end, putting a header wherever two
 * neighbouring rows fall on different days. clearCache empties the map, so the next update reports
 * every day's header as new.
 */
package com.evdedex.infra.messaging_ui.uicomponents.list.header

import android.content.Context
import com.evdedex.infra.utils.DateTimeUtils
import com.evdedex.messaging.model.FullMessageRow
import com.evdedex.messaging.model.MessagingChatMessage
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * Class responsible for maintaining the date headers of the message list.
 */
class DateHeaderManager(context: Context) {
    /**
     * Interface definition for callback to be invoked when a date header is inserted/ moved.
     */
    interface OnDateHeaderChangedListener {
        /**
         * Called when a new header is inserted .
         */
        fun onHeaderInserted(position: Int, row: FullMessageRow)

        /**
         * Called when an existing header is moved.
         */
        fun onHeaderMoved(fromPosition: Int, toPosition: Int)
    }

    /**
     * Maps a day's start-of-day timestamp to the position last reported for that day's header;
     * entries stay until clearCache.
     */
    val headerPositions = HashMap<Long, Int>()
    /**
     * Held weakly, so the manager does not keep the context alive; once it is gone, no new headers
     * are created.
     */
    val contextRef: WeakReference<Context> = WeakReference(context)
    /**
     * Row count after the previous update, including the headers inserted by
     * insertMissingDateHeaders; the next call uses it to compute the position offset.
     */
    var displayedRowCount = 0
        private set

    /**
     * Inserts or moves the date headers so that they match the given rows.
     */
    fun updateDateHeaders(rows: List<FullMessageRow>, onDateHeaderChangedListener: OnDateHeaderChangedListener) {
        // Offset added to stored positions to account for rows added or removed since the last
        // call; e.g. 10 displayed and 13 rows now gives 3, so a stored position 2 is treated as 5.
        // abs makes a shrinking list give a positive offset too.
        var adjustedSize = Math.abs(rows.size - displayedRowCount)

        // The last row gets a header at position 0 only if it is a real message, not a header,
        // loading or unread-indicator row.
        var lastRow = rows.lastOrNull()
        if (lastRow != null) {
            if (isDateHeader(lastRow)) {
                lastRow = null
            }
            if (lastRow?.messagingChatMessage?.messageType == MessagingChatMessage.MessageType.LOADING) {
                lastRow = null
            }
            if (lastRow?.messagingChatMessage?.messageType == MessagingChatMessage.MessageType.UNREAD_INDICATOR) {
                lastRow = null
            }
            if (lastRow != null) {
                val timestamp = toStartOfDay(getRowTimestamp(lastRow))
                val position = headerPositions.get(timestamp)
                if (position == null) {
                    val context = contextRef.get()
                    if (context == null) {
                        return
                    }
                    val header = createDateHeader2(context, timestamp)
                                            ?: return

                    // Inserting at 0 shifts every stored position by one, so the offset grows by
                    // one for the moves that follow.
                    onDateHeaderChangedListener.onHeaderInserted(0, header)
                    headerPositions.put(timestamp, 0)
                    adjustedSize += 1
                } else if (position != 0) {
                    // The header already exists elsewhere, so it is moved from its offset position
                    // to 0.
                    onDateHeaderChangedListener.onHeaderMoved(position + adjustedSize, 0)
                    headerPositions.put(timestamp, 0)
                }
            }
        }
        val added = insertMissingDateHeaders(adjustedSize, rows, onDateHeaderChangedListener)
        displayedRowCount = rows.size + added
    }

    /**
     * Walks from the last row down to index 1, comparing each row with the one before it, so the
     * row at index 0 is never checked itself. Where the day changes and the row is not already a
     * header, that row's day gets a header. It is inserted at i if unknown, or moved if its offset
     * position differs from i minus the headers inserted so far in this pass. Returns the number
     * inserted.
     */
    private fun insertMissingDateHeaders(adjustedSize: Int, rows: List<FullMessageRow>, listener: OnDateHeaderChangedListener): Int {
        var added = 0
        val startIndex = rows.lastIndex
        for (i in startIndex downTo 1) {
            val curr = rows[i]
            val prev = rows[i - 1]
            if (isDateHeader(curr) || isSameDay(curr, prev)) {
                continue
            }
            val timestamp = toStartOfDay(getRowTimestamp(curr))
            val position = headerPositions[timestamp]
            if (position == null) {
                val context = contextRef.get()
                if (context == null) {
                    continue
                }
                val header = createDateHeader2(context, timestamp)
                                        ?: continue
                listener.onHeaderInserted(i, header)
                headerPositions[timestamp] = i
                added += 1
            } else if (position + adjustedSize != i - added) {
                listener.onHeaderMoved(position + adjustedSize, i - added)
                // The plain index i is stored, not the adjusted target, and the next call's offset
                // is applied on top of it.
                headerPositions[timestamp] = i
            }
        }
        return added
    }

    private fun toStartOfDay(timestamp: Long): Long {
        return DateTimeUtils.getStartOfDay(timestamp)
    }

    private fun getRowTimestamp(row: FullMessageRow): Long {
        return row.messagingChatMessage.getTimeStamp()
    }

    private fun createDateHeader2(context: Context, timestamp: Long): FullMessageRow {
        val dateString = context.formatDateHeader(timestamp)
        return FullMessageRow.createDateHeader(timestamp, dateString)
    }

    private fun isDateHeader(row: FullMessageRow): Boolean {
        return row.messagingChatMessage.messageType == MessagingChatMessage.MessageType.DATE_HEADER
    }

    /**
     * Two rows are on the same day when their timestamps share the same start-of-day value from
     * DateTimeUtils.
     */
    private fun isSameDay(row1: FullMessageRow, row2: FullMessageRow): Boolean {
        val start1 = toStartOfDay(getRowTimestamp(row1))
        val start2 = toStartOfDay(getRowTimestamp(row2))
        return start1 == start2
    }

    fun clearCache() {
        headerPositions.clear()
    }
}
