package com.evdedex.infra.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A single named worker thread that runs tasks in order. After shutdown() it finishes the queued
 * tasks, then calls the onKilled callback; dispose() drops whatever is left.
 */
public class TaskExecutor {

    private final ThreadPoolExecutor executor;
    private volatile Thread thread;

    public TaskExecutor(final String name, final Runnable onKilled) {
        // One thread and an unbounded queue, so tasks run in submission order. After shutdown,
        // execute throws RejectedExecutionException.
        executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread worker = new Thread(runnable, name);
            // Kept so isOnExecutorThread can compare; set when the pool creates its worker.
            thread = worker;
            return worker;
        }) {
            @Override
            protected void terminated() {
                super.terminated();
                // terminated() runs once, after shutdown has drained the queue or after
                // shutdownNow.
                if (onKilled != null) {
                    onKilled.run();
                }
            }
        };
    }

    public boolean isOnExecutorThread() {
        return Thread.currentThread() == thread;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public boolean isAlive() {
        // False as soon as shutdown() is called, even while queued tasks still run.
        return !executor.isShutdown();
    }

    public void shutdown() {
        executor.shutdown();
    }

    public void dispose() {
        // Interrupts the running task and drops the queued ones; onKilled still runs.
        executor.shutdownNow();
    }
}
