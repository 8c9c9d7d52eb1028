package com.evdedex.infra.database;

import android.os.Handler;
import android.os.Looper;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

/**
 * This class is responsible to execute the command on the database executor
 * @param <DATA> the response of the executed command
 */
public class DataBaseCommand<DATA> {

    /**
     * This interface is responsible to get the output from the runnable task
     *
     * @param <T> The type of response
     */
    public interface DataResultCallback<T> {
        /**
         * Notify when success
         *
         * @param data The response
         */
        void onResult(T data);
    }

    /**
     * This interface is responsible to get the data  to handle
     *
     * @param <T> The type of supplier data
     */
    public interface DataSupplier<T> {

        /**
         * Ge the object to supply
         *
         * @return the outcome
         */
        T get();
    }

    public Handler handler;
    public DataResultCallback<DATA> backgroundCallback;
    public DataSupplier<DATA> dataSupplier;
    public DataResultCallback<DATA> mainThreadCallback;
    public DataResultCallback<DATA> errorCallback;
    public Runnable task;

    /**
     * Get the data to handle
     *
     * @param dataSupplier the supplier
     */
    public DataBaseCommand(DataSupplier<DATA> dataSupplier) {
        // The handler is tied to the main looper so the main-thread callback always runs on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        this.dataSupplier = dataSupplier;
    }

    /**
     * Returns the result in the main thread
     */
    private void deliverResult(Object o) {
        //noinspection unchecked
        mainThreadCallback.onResult((DATA) o);
    }

    /**
     * This method is responsible to execute the task and returns the result
     */
    private void runCommand() {
        try {
            if (task != null) {
                // The task runs before the supplier, so the supplier sees whatever the task has
                // written.
                task.run();
            }

            DATA result = getData();

            if (backgroundCallback != null) {
                // The background callback runs on the database thread before the main-thread
                // result is posted.
                backgroundCallback.onResult(result);
            }

            if (mainThreadCallback != null) {
                handler.post(() -> DataBaseCommand.this.deliverResult(result));

            }
        } catch(Exception e) {
            // Failures are logged, and only the error callback (if set) is notified, with no data.
            Logger.INSTANCE.errorWithException("DataBaseCommand", ErrorCode.ERR_00000044, "Error while running DataBaseCommand.", e);
            if (errorCallback != null) {
                handler.post(() -> errorCallback.onResult(null));
            }
        }
    }

    /**
     * Executes command
     */
    public void executeAsync() {
        // When already on the database thread, the command runs inline and synchronously.
        DataBaseExecutor.execute(() -> DataBaseCommand.this.runCommand());
    }

    /**
     * Executes the command now on the caller's thread (the main-thread callback is still posted)
     */
    public void execute() {
        runCommand();
    }

    /** The names callers use for the main-thread callback and the task (see the setters below). */
    public DataBaseCommand<DATA> onResult(DataResultCallback<DATA> dataResultCallback) {
        return setMainThreadCallback(dataResultCallback);
    }

    public DataBaseCommand<DATA> onSuccess(DataResultCallback<DATA> dataResultCallback) {
        return setMainThreadCallback(dataResultCallback);
    }

    public DataBaseCommand<DATA> setOnCompleted(DataResultCallback<DATA> dataResultCallback) {
        return setMainThreadCallback(dataResultCallback);
    }

    /** Called on the main thread, with null, when running the command fails. */
    public DataBaseCommand<DATA> onError(DataResultCallback<DATA> dataResultCallback) {
        this.errorCallback = dataResultCallback;
        return this;
    }

    public DataBaseCommand<DATA> onStart(Runnable task) {
        return setTask(task);
    }

    public DataBaseCommand<DATA> setPreQueryOnBackground(Runnable task) {
        return setTask(task);
    }

    /**
     * Get the task data
     *
     * @return the data of the task
     */
    public DATA getData() {
        return dataSupplier.get();
    }

    /**
     * Set Background callback
     *
     * @param dataResultCallback The result callback
     */
    public DataBaseCommand<DATA> setBackgroundCallback(DataResultCallback<DATA> dataResultCallback) {
        backgroundCallback = dataResultCallback;
        return this;
    }

    /**
     * Set MainThread callback
     *
     * @param dataResultCallback The result callback
     */
    public DataBaseCommand<DATA> setMainThreadCallback(DataResultCallback<DATA> dataResultCallback) {
        this.mainThreadCallback = dataResultCallback;
        return this;
    }

    /**
     * Set a task
     *
     * @param task Initialize a task to execute
     */
    public DataBaseCommand<DATA> setTask(Runnable task) {
        this.task = task;
        return this;
    }
}
