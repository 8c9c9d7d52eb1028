package com.evdedex.messaging.commands.tasks;

import com.evdedex.messaging.RequestType;

/**
 * Outcome of a messages query, as onSuccess() or onError(type, error).
 */
public abstract class QueryCallback implements TaskStatusCallback {

    public abstract void onSuccess();

    public abstract void onError(RequestType type, Throwable error);

    @Override
    public void onTaskSuccess() {
        // Routes the task-level outcome to the two abstract methods, so subclasses implement only
        // those.
        onSuccess();
    }

    @Override
    public void onTaskError(RequestType type, Throwable error) {
        onError(type, error);
    }
}
