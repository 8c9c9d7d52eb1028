package com.evdedex.messaging.commands.tasks;

/**
 * One step of {@link com.evdedex.messaging.commands.InitAmsSessionCommand}. The command sets the
 * brand id and the callback before it calls execute(); the step ends by calling the callback once.
 */
public abstract class Task {

    protected String brandId;
    /**
     * Must be set before execute(), which calls it without a check.
     */
    protected TaskStatusCallback callback;

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setCallback(TaskStatusCallback callback) {
        this.callback = callback;
    }

    /**
     * The key the session stores file this connection under: the brand id.
     */
    public String getTaskConversationId() {
        // Steps are keyed by brand, not by a conversation.
        return brandId;
    }

    public abstract void execute();
}
