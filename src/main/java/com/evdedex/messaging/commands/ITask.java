package com.evdedex.messaging.commands;

import com.evdedex.messaging.commands.tasks.TaskStatusCallback;

/**
 * A request that reports its outcome to a {@link TaskStatusCallback}.
 */
public interface ITask {

    /**
     * Must be called before execute(), which reports through this callback.
     */
    void setCallback(TaskStatusCallback callback);

    void execute();
}
