package com.evdedex.messaging.commands.tasks;

import com.evdedex.messaging.RequestType;

/**
 * Outcome of one task or command: success, or the failing request type and its error.
 */
public interface TaskStatusCallback {

    void onTaskSuccess();

    /**
     * type names the step or request that failed.
     */
    void onTaskError(RequestType type, Throwable error);
}
