package com.evdedex.messaging.controller;

import com.evdedex.api.response.types.DialogState;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.model.Dialog;

/** Whether a dialog is still waiting for the server to open its conversation, or is open. */
public class RequestTracker {
    private final MessagingCore core;

    public RequestTracker(MessagingCore core) {
        this.core = core;
    }

    public boolean hasPendingRequest(String dialogId) {
        return core.amsConversations.hasPendingRequest();
    }

    public boolean hasOpenRequest(String dialogId) {
        Dialog dialog = core.amsDialogs.getDialog(dialogId);
        return dialog != null && dialog.getState() == DialogState.OPEN;
    }
}
