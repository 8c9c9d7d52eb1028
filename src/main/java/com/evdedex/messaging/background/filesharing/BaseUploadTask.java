/*
 * Uploads one file. A SendFileCommand adds the message row and reports its ids, then the task asks
 * over the socket for a signed upload URL and uploads the payload to Swift storage.
 * sendPublishRequest then hands the stored file id to the command and executes it. Call order
 * matters: assign command, then call registerCommandListener, then startCommandAsync, so that
 * onMessageAdded fills rowId and messageId before status writes need them. Status handling matches
 * the download task: updateStatus sets the field, then persists it asynchronously, and callbacks
 * stop once FAILED is set.
 */
package com.evdedex.messaging.background.filesharing;

import com.evdedex.api.response.SignedUrlCallback;
import com.evdedex.api.response.SignedUrlResponse;
import com.evdedex.api.response.model.TempUrlParams;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.DataBaseExecutor;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.background.UploadTaskListener;
import com.evdedex.messaging.commands.SendFileCommand;
import com.evdedex.messaging.network.http.UploadToSwiftTask;
import com.evdedex.messaging.network.socket.requests.GenerateUploadUrlRequest;

public abstract class BaseUploadTask {
    private static final String TAG = BaseUploadTask.class.getSimpleName();
    public SendFileCommand command;
    /**
     * Relative path returned with the upload URL. The Swift upload and the publish request both
     * use it.
     */
    public String fileId;
    /**
     * Stays at -1 until the command reports the added message.
     */
    public long messageId = -1;
    public UploadTaskListener listener;
    /**
     * Stays at -1 until onMessageAdded. Until then, updateStatus skips the per-row write.
     */
    public long rowId = -1;
    public FilesTable.LoadStatus status = FilesTable.LoadStatus.NOT_STARTED;
    public byte[] payload = null;
    /**
     * Default of 30000 ms, replaced only when the constructor receives a non-null value.
     */
    public int timeoutMs = 30000;

    public BaseUploadTask(Integer uploadFileRequestTimeout) {
        if (uploadFileRequestTimeout != null) {
            timeoutMs = uploadFileRequestTimeout;
        }
    }

    /**
     * command must be assigned before this call. The listener stores the ids the command reports,
     * and starts URL generation when the command signals readiness.
     */
    public void registerCommandListener() {
        command.setListener(new SendFileCommand.Listener() {
            @Override
            public void onMessageAdded(long commandID, long messageRowId, boolean status) {
                rowId = messageRowId;
                messageId = commandID;
                if (listener != null) {
                    listener.onFileAdded(status);
                }
            }

            @Override
            public void onReadyToGetUrl() {
                requestUploadUrl();
            }
        });
    }

    public final void requestUploadUrl() {
        updateStatus(FilesTable.LoadStatus.REQUESTING_URL);
        final Runnable generateUrlRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.INSTANCE.debug(TAG +Thread.currentThread(), "generateUrlRunnable");
                // The payload length is sent as the file size, so getPayload must not return null
                // by this point.
                SocketManager.getInstance().send(new GenerateUploadUrlRequest(MessagingManager.getInstance().getCore(), getRequest().getUrl(), getPayload().length, getRequest().getExtension(), new SignedUrlCallback() {
                    @Override
                    public void onSuccess(SignedUrlResponse response) {
                        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "URL ready!!" + response.relativePath);
                        fileId = response.relativePath;
                        MessagingManager.getInstance().getCore().fileMessages.updateSwiftPathAsync(rowId, fileId);
                        if (isFailed()) {
                            return;
                        }

                        uploadToSwift(response.queryParams);
                    }

                    @Override
                    public void onError(String error) {
                        if (isFailed()) {
                            return;
                        }

                        onUploadFailed(new Exception("failed to generate url." + error));
                    }
                }));
            }
        };

        // Runs synchronously, so the socket send happens on the caller's thread.
        generateUrlRunnable.run();
    }

    public void startCommandAsync() {
        if (command != null) {
            // addMessage runs on the database executor rather than the caller's thread. This does
            // nothing when command is null.
            DataBaseExecutor.execute(() -> startCommand());
        }
    }

    private void startCommand() {
        command.addMessage();
    }

    public void updateStatus(FilesTable.LoadStatus newStatus) {
        status = newStatus;
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "set file status: " + status + " mFileRowId = " + rowId);
        // Same scheme as the download task. With a known row, the status is written first and
        // saveToDatabase follows. With no row, only saveToDatabase runs.
        if (rowId != -1) {
            MessagingManager.getInstance().getCore().fileMessages.updateLoadStatusAsync(rowId, status, result -> onStatusSaved(result));

        } else {
            saveToDatabase();
        }
    }

    private void onStatusSaved(Void[] results) {
        saveToDatabase();
    }

    public long getMessageId() {
        return messageId;
    }

    public boolean isCompleted() {
        return status == FilesTable.LoadStatus.COMPLETED;
    }

    public final boolean isFailed() {
        return status == FilesTable.LoadStatus.FAILED;
    }

    public final void saveToDatabase() {
        // Both ids are -1 until onMessageAdded has run.
        MessagingManager.getInstance().getCore().messages.updateMessageFileRowId(messageId, rowId).execute();
    }

    public void setListener(UploadTaskListener listener) {
        this.listener = listener;
    }

    public void onConnectionAvailable() {
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "onConnectionAvailable");
        // Only a NOT_STARTED task reacts, and command must be non-null here because it is used
        // without a check.
        if (status == FilesTable.LoadStatus.NOT_STARTED) {
            updateStatus(FilesTable.LoadStatus.PROCESSING);
            command.startProcess();
        }
    }

    public void onConnectionUnavailable() {
        onUploadFailed(new Exception("Failed to upload. connection unavailable"));
    }

    public final void uploadToSwift(TempUrlParams urlModel) {
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "uploading to swift..");
        updateStatus(FilesTable.LoadStatus.UPLOADING);
        UploadToSwiftTask backgroundServiceSwiftHttpTask =
                new UploadToSwiftTask(getRequest().getRemoteId(), fileId, urlModel, getRequest().getHttpConfig().swiftSettings, new TaskCallback<Object, Throwable>() {
                    @Override
                    public void onError(Throwable e) {
                        if (isFailed()) {
                            return;
                        }

                        // Only the error's message text is carried into the new exception.
                        onUploadFailed(new Exception("failed to upload to swift " + e.getMessage()));
                    }

                    @Override
                    public void onSuccess(Object response) {
                        if (isFailed()) {
                            return;
                        }

                        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "uploading to swift succeeded!");
                        // Success reaches the listener after COMPLETED is set, with the task
                        // itself passed along.
                        updateStatus(FilesTable.LoadStatus.COMPLETED);
                        if (listener != null) {
                            listener.onUploadSucceeded(BaseUploadTask.this);
                        }
                    }
                }, getPayload(), timeoutMs);

        backgroundServiceSwiftHttpTask.execute();
    }

    public void onUploadFailed(Throwable throwable) {
        Logger.INSTANCE.error(TAG, "onUploadFailed. ", throwable);
        // The command is marked failed before the status changes, and the listener is told last.
        if (command != null) {
            command.setFailed();
        }
        updateStatus(FilesTable.LoadStatus.FAILED);
        if (listener != null) {
            listener.onUploadFailed(this, throwable);
        }
    }

    public void sendPublishRequest(boolean ignoreBg) {
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "sending PublishImage request..");
        // Needs fileId from a successful URL generation. The extension comes from the prepared
        // request.
        command.setFileDetails(fileId, getRequest().getExtension(), getFileName());
        command.setRequestParams(ignoreBg, getRequest().getHttpConfig());
        command.execute();
    }

    public abstract byte[] getPayload();
    public abstract int getFileType();
    public abstract UriFileRequest getRequest();
    public abstract String getFileName();
    public String getCommandName() {
        if (command != null) {
            return command.getName();
        }
        // Returns null when no command has been set.
        return null;
    }
}
