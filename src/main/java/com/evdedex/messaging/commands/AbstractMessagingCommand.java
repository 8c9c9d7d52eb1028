package com.evdedex.messaging.commands;

import androidx.annotation.NonNull;

import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.commands.tasks.TaskStatusCallback;

/**
 * A messages command on one dialog. Callers pass the brand id, the conversation id and the dialog
 * id, in that order; the dialog id is kept as sessionId. The outcome goes to the task callback.
 */
public abstract class AbstractMessagingCommand implements ITask {

    /**
     * Each command works on one dialog of one brand.
     */
    protected final MessagingCore session;
    protected final String brandId;
    protected final String conversationId;
    protected final String sessionId;
    protected final boolean isAgent;
    protected TaskStatusCallback task;

    public AbstractMessagingCommand(MessagingCore session, String brandId, String conversationId,
                                    String dialogId, boolean isAgent) {
        this.session = session;
        this.brandId = brandId;
        this.conversationId = conversationId;
        // The dialog id is stored as sessionId; use it wherever the dialog is meant.
        this.sessionId = dialogId;
        this.isAgent = isAgent;
    }

    public void setTask(@NonNull TaskStatusCallback task) {
        this.task = task;
    }

    @Override
    public void setCallback(TaskStatusCallback callback) {
        // Routed through setTask so either entry point sets the same callback.
        setTask(callback);
    }

    @Override
    public abstract void execute();
}
