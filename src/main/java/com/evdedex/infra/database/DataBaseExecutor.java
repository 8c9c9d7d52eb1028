package com.evdedex.infra.database;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.utils.TaskExecutor;

/**
 * This class is responsible for handle the service executor of the services
 */
public class DataBaseExecutor {

    // The database executor
    public static TaskExecutor executor;
    // Holds the indication for killing all the tasks
    public static boolean killed;
    // Callback waiting for the executor to be killed
    public static TaskCallback<Void, Exception> pendingKillCallback;

    /**
     * Runs the runnable on the database executor, inline if already on its thread
     */
    public static void execute(final Runnable runnable) {
        initialize();

        // Every execute clears the killed flag, so a finished shutdown is forgotten once new work
        // arrives.
        killed = false;

        if (executor.isOnExecutorThread()) {
            runnable.run();
        } else {
            executor.execute(runnable);
        }
    }

    public static void initialize() {
        // The executor is created lazily and created again after completeKill has set it to null.
        if (executor == null) {
            pendingKillCallback = null;
            executor = new TaskExecutor("DataBase", DataBaseExecutor::onExecutorKilled);
        }
    }

    /**
     * Kills database executor asynchronously
     */
    public static void killAll(TaskCallback<Void, Exception> killAllCallback) {
        if (executor != null && executor.isAlive()) {
            Logger.INSTANCE.debug("DataBaseExecutor", "killing all...");
            executor.shutdown();
            // If the executor has already stopped, the kill completes at once; otherwise the
            // callback waits for onExecutorKilled.
            if (killed) {
                completeKill(killAllCallback);
            } else {
                // Only one pending callback is held, so a second killAll before the first finishes
                // replaces it.
                pendingKillCallback = killAllCallback;
            }
        }
    }

    public static void onExecutorKilled() {
        killed = true;
        if (pendingKillCallback != null) {
            completeKill(pendingKillCallback);
            pendingKillCallback = null;
        }
    }

    public static void completeKill(TaskCallback<Void, Exception> pendingKillCallback) {
        // Nulling the executor here lets the next execute call build a fresh one.
        executor.dispose();
        executor = null;
        Logger.INSTANCE.debug("DataBaseExecutor", "kill all finished");
        pendingKillCallback.onSuccess(null);
    }

}
