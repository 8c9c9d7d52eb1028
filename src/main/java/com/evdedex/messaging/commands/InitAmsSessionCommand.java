/*
 * Runs a fixed chain of setup tasks, one at a time, to prepare a MessagingCore session for a
 * brand, and reports the outcome to a single callback. The constructor queues seven tasks. Each
 * execute call does one of three things: it reports success when the queue is empty, does nothing
 * when the network is unavailable, or removes the head task on a background thread and runs it.
 * Every task gets an InitAmsSessionCallback bound to this command. On success that callback calls
 * execute again so the next task runs; on failure it sends the error to callback.onError and calls
 * execute no more.
 */
package com.evdedex.messaging.commands;

import androidx.annotation.NonNull;

import com.evdedex.infra.NetworkUtils;
import com.evdedex.infra.Request;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.utils.ThreadUtils;
import com.evdedex.messaging.MessagingCore;
import com.evdedex.messaging.commands.tasks.AuthenticationTask;
import com.evdedex.messaging.commands.tasks.CsdsTask;
import com.evdedex.messaging.commands.tasks.IdpTask;
import com.evdedex.messaging.commands.tasks.LptagTask;
import com.evdedex.messaging.commands.tasks.OpenSocketTask;
import com.evdedex.messaging.commands.tasks.SiteSettingsTask;
import com.evdedex.messaging.commands.tasks.Task;
import com.evdedex.messaging.commands.tasks.UpdateConversationFieldTask;

import java.util.LinkedList;

/**
 * This command runs all the required steps for initialize MessagingCore to connect to AMS
 */
public class InitAmsSessionCommand implements Request {

    public final MessagingCore session;
    public String brandId;
    /**
     * Pending tasks in run order. Each task is removed before it runs, so a later execute call
     * continues with the task after a failed one.
     */
    public LinkedList<Task> tasks = new LinkedList<Task>();
    public TaskCallback<Object, Throwable> callback;

    public InitAmsSessionCommand(@NonNull MessagingCore session,
                                 @NonNull String brandId,
                                 @NonNull TaskCallback<Object, Throwable> callback) {
        this.session = session;
        this.brandId = brandId;
        this.callback = callback;
        initTasks();
    }

    @Override
    public void execute() {
        // If all tasks are done call the callback with success
        if (tasks.size() == 0) {
            // Reached after every queued task has succeeded. The chain produces no result value,
            // so null is passed.
            callback.onSuccess(null);
        } else if (!NetworkUtils.isNetworkAvailable()) {
            // No network: no task is run now
        } else {
            // Run the next task on a background thread
            ThreadUtils.runOnBackground(this::executeNextTask);
        }
    }

    /**
     * Runs on the background thread. removeFirst would throw on an empty list, but execute only
     * schedules this after checking that size is not zero.
     */
    private void executeNextTask() {
        Task task = tasks.removeFirst();
        task.setBrandId(brandId);
        // A fresh callback for each task. It points back to this command, so a success re-enters
        // execute and pulls the next task.
        task.setCallback(new InitAmsSessionCallback(InitAmsSessionCommand.this));
        task.execute();
    }

    /**
     * Tasks run strictly in list order, authentication first and socket opening last. Calling
     * initTasks again appends a second copy of the chain rather than replacing it.
     */
    public void initTasks() {
        tasks.add(new AuthenticationTask(session));
        tasks.add(new UpdateConversationFieldTask(session));
        tasks.add(new CsdsTask(session));
        tasks.add(new IdpTask(session));
        tasks.add(new LptagTask(session));
        tasks.add(new SiteSettingsTask(session));
        tasks.add(new OpenSocketTask(session));
    }
}
