package com.evdedex.messaging.commands.tasks;

import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.commands.QueryMessagesCommand;

/**
 * Queries a dialog's whole history, for a dialog whose fetch reported no messages in time.
 */
public class QueryDialogMessagesTask extends QueryMessagesCommand {

    public QueryDialogMessagesTask(MessagingCore session, String brandId, String conversationId,
                                   String dialogId, boolean isAgent) {
        // Sequence -1: every event of the dialog.
        super(session, brandId, conversationId, dialogId, -1, isAgent);
    }
}
