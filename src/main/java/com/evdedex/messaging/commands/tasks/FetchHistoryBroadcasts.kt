package com.evdedex.messaging.commands.tasks

/**
 * Local broadcast sent when a dialog's messages query has ended: the action is [actionPrefix]
 * followed by the dialog id.
 */
class FetchHistoryBroadcasts {
    companion object {
        /**
         * The dialog id is appended to this prefix.
         */
        val actionPrefix = "FETCH_HISTORY_FINISHED_"
    }
}
