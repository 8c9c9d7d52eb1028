package com.evdedex.messaging.commands.tasks

import android.os.Bundle
import com.evdedex.infra.utils.BroadcastHelper

/**
 * The local broadcast that ends a dialog's messages query: action [broadcastAction] + dialog id,
 * boolean extra [successExtraKey] and, on failure, the error text in [errorExtraKey].
 */
class DialogStateTracker {

    companion object {
        val broadcastAction = "DIALOG_QUERY_FINISHED_"
        val successExtraKey = "DIALOG_QUERY_SUCCESS"
        @JvmStatic
        val errorExtraKey = "DIALOG_QUERY_ERROR"

        /**
         * Sends the query-ended broadcast of the dialog and its [FetchHistoryBroadcasts] action.
         */
        @JvmStatic
        fun notifyQueryFinished(dialogId: String, success: Boolean, error: String?) {
            // Receivers tell the outcome by the success extra; the error extra is only there on
            // failure.
            val extras = Bundle()
            extras.putBoolean(successExtraKey, success)
            if (!success) {
                // The error may be null.
                extras.putString(errorExtraKey, error)
            }
            // The action carries the dialog id, so a receiver hears only its own dialog.
            BroadcastHelper.sendBroadcast(broadcastAction + dialogId, extras)
            // Sent after the state broadcast, with no extras.
            BroadcastHelper.sendBroadcast(FetchHistoryBroadcasts.actionPrefix + dialogId, Bundle())
        }
    }
}
