package com.evdedex.messaging.commands;

import com.evdedex.infra.log.Logger;
import com.evdedex.messaging.RequestType;
import com.evdedex.messaging.commands.tasks.TaskStatusCallback;

/**
 * Callback for tasks events defined in {@link InitAmsSessionCommand}
 *
 */
public class InitAmsSessionCallback implements TaskStatusCallback {

    private final InitAmsSessionCommand command;

    public InitAmsSessionCallback(InitAmsSessionCommand command) {
        this.command = command;
    }

    /**
     * Re-entering execute() either starts the next queued task or reports success once the list is
     * empty.
     */
    @Override
    public void onTaskSuccess() {
        // In case of success execute the command again, it will run the next task
        command.execute();
    }

    /**
     * The first failure ends the chain. The command's callback receives the error, and no further
     * task starts.
     */
    @Override
    public void onTaskError(RequestType type, Throwable error) {
        Logger.INSTANCE.debug("InitAmsSessionCommand", type.name() + " failed");
        command.callback.onError(error);
    }
}
