/*
 * Downloads one file attachment: it first gets a signed download URL, either over HTTP or over the
 * socket. It then fetches the bytes from Swift storage, has a subclass write them to disk, and
 * records the local path. Every stage change goes through updateStatus, which sets the in-memory
 * status at once and persists it asynchronously. The URL and download callbacks return early when
 * isFailed is true, so results that arrive after a failure go no further. onConnectionAvailable
 * moves a NOT_STARTED task to PROCESSING and asks the listener to begin, and startDownload picks
 * which URL route to use.
 */
package com.evdedex.messaging.background;

import android.net.Uri;

import com.evdedex.api.response.SignedUrlCallback;
import com.evdedex.api.response.SignedUrlResponse;
import com.evdedex.api.response.model.TempUrlParams;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.database.tables.FilesTable;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpErrorUtils;
import com.evdedex.infra.network.socket.SocketManager;
import com.evdedex.messaging.MessagingManager;
import com.evdedex.messaging.background.filesharing.ContextFileRequest;
import com.evdedex.messaging.network.http.DownloadFromSwiftTask;
import com.evdedex.messaging.network.http.GenerateUrlHttpTask;
import com.evdedex.messaging.network.socket.requests.GenerateDownloadUrlRequest;

public abstract class DownloadFileTask {

    private static final String TAG = DownloadFileTask.class.getSimpleName();
    public DownloadTaskListener listener;
    /**
     * Copied from the request when the task is built. A value of -1 makes updateStatus skip the
     * per-row status write and only call saveToDatabase.
     */
    public long rowId;
    public ContextFileRequest request;
    /**
     * Only the NOT_STARTED state lets onConnectionAvailable act, and only FAILED makes the
     * callbacks stop early; TOKEN_EXPIRED does not stop them.
     */
    public FilesTable.LoadStatus status = FilesTable.LoadStatus.NOT_STARTED;
    /**
     * Relative Swift path from URL generation. It is assigned and persisted before the isFailed
     * check, so even a task that has already failed stores it. downloadFromSwift reads it.
     */
    public String url;

    public DownloadFileTask(ContextFileRequest request) {
        this.request = request;
        this.rowId = request.getRowId();
    }

    /**
     * true routes through GenerateUrlHttpTask and false sends a socket request. Both routes set
     * REQUESTING_URL first.
     */
    public void startDownload(final boolean useHttp) {
        if (useHttp) {
            startHttpDownload();
        } else {
            requestUrlBySocket();
        }
    }

    public final void startHttpDownload() {
        updateStatus(FilesTable.LoadStatus.REQUESTING_URL);
        // The request title serves as the remote id. When it is null or empty, the status goes
        // REQUESTING_URL then FAILED with no network call, and no listener callback runs on this
        // path.
        String remoteId = request.getTitle();
        if (remoteId == null || remoteId.isEmpty()) {
            updateStatus(FilesTable.LoadStatus.FAILED);
            return;
        }
        // Only the last path segment is sent. For example "chats/a/photo.jpg" becomes "photo.jpg".
        if (remoteId.contains("/")) {
            remoteId = remoteId.substring(remoteId.lastIndexOf("/") + 1);
        }
        new GenerateUrlHttpTask(MessagingManager.getInstance().getCore(), request.getUrl(), request.getChecksum(), remoteId, new TaskCallback<Uri, Exception>() {
            @Override
            public void onError(Exception e) {
                if (isFailed()) {
                    return;
                }
                // Token-expired errors are passed on unchanged so onDownloadFailed can still
                // detect them and record TOKEN_EXPIRED. Any other error is wrapped with a message.
                if (HttpErrorUtils.isTokenExpired(e)) {
                    onDownloadFailed(e);
                } else {
                    onDownloadFailed(new Exception("failed to generate url. " + e.toString()));
                }
            }

            @Override
            public void onSuccess(Uri response) {
                // Only the path part of the returned Uri is kept as url. The whole Uri goes to
                // TempUrlParams for the download.
                url = response.getPath();
                MessagingManager.getInstance().getCore().fileMessages.updateSwiftPathAsync(rowId, url);
                if (isFailed()) {
                    return;
                }

                TempUrlParams urlModel = new TempUrlParams(response);
                downloadFromSwift(urlModel);
            }

        }).execute();
    }

    public final void requestUrlBySocket() {
        updateStatus(FilesTable.LoadStatus.REQUESTING_URL);

        // generate url
        final Runnable generateUrlRunnable = new Runnable() {
            @Override
            public void run() {
                Logger.INSTANCE.debug(TAG +Thread.currentThread(), "generateUrlRunnable");
                SocketManager.getInstance().send(new GenerateDownloadUrlRequest(MessagingManager.getInstance().getCore(), request.getUrl(), request.getTitle(), new SignedUrlCallback() {
                    @Override
                    public void onSuccess(SignedUrlResponse response) {
                        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "URL ready!!" + response.relativePath);
                        url = response.relativePath;
                        MessagingManager.getInstance().getCore().fileMessages.updateSwiftPathAsync(rowId, url);
                        if (isFailed()) {
                            return;
                        }

                        downloadFromSwift(response.queryParams);
                    }

                    @Override
                    public void onError(String error) {
                        if (isFailed()) {
                            return;
                        }

                        onDownloadFailed(new Exception("failed to generate url." + error));
                    }
                }));
            }
        };

        // The runnable runs directly on the caller's thread, so the socket send happens before
        // this method returns.
        generateUrlRunnable.run();
    }

    /**
     * Set the request file status
     */
    public void updateStatus(FilesTable.LoadStatus newStatus) {
        status = newStatus;
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "set file status: " + status + " mFileRowId = " + rowId);
        // With a known row, the status write runs asynchronously and saveToDatabase follows when
        // it completes. With no row (-1), saveToDatabase runs straight away.
        if (rowId != -1) {
            MessagingManager.getInstance().getCore().fileMessages.updateLoadStatusAsync(rowId, status, values -> onStatusSaved(values));

        } else {
            saveToDatabase();
        }
    }

    private void onStatusSaved(Void[] unused) {
        saveToDatabase();
    }

    public final boolean isFailed() {
        return status == FilesTable.LoadStatus.FAILED;
    }

    /**
     * Runs after every status change. It passes the request's size and row id to
     * updateMessageFileRowId and executes that task.
     */
    public final void saveToDatabase() {

        MessagingManager.getInstance().getCore().messages.updateMessageFileRowId(request.getSize(), request.getRowId()).execute();
    }

    public void setListener(DownloadTaskListener listener) {
        this.listener = listener;
    }

    public void onConnectionAvailable() {
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "onConnectionAvailable");
        // Only the first connection event acts. Once the status leaves NOT_STARTED, later events
        // do nothing. The listener must be set by then, because it is called without a null check.
        if (status == FilesTable.LoadStatus.NOT_STARTED) {
            updateStatus(FilesTable.LoadStatus.PROCESSING);

            listener.onReadyToDownload();
        }
    }

    public void onConnectionUnavailable() {
        // Fails the task whatever its current status is.
        onDownloadFailed(new Exception("Failed to Download. connection unavailable"));
    }

    /**
     * Uses the url field, so it must run after a successful URL generation has set it.
     */
    public final void downloadFromSwift(TempUrlParams urlModel) {
        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "Downloading from swift..");
        updateStatus(FilesTable.LoadStatus.DOWNLOADING);

        DownloadFromSwiftTask backgroundServiceSwiftHttpTask =
                new DownloadFromSwiftTask(request.getRemoteId(), url, urlModel, request.getHttpConfig().swiftSettings, new TaskCallback<byte[], Exception>() {
                    @Override
                    public void onError(Exception e) {
                        if (isFailed()) {
                            return;
                        }

                        Logger.INSTANCE.warn(TAG, "failed to Download from swift ", e);
                        onDownloadFailed(new SwiftException(e));
                    }

                    @Override
                    public void onSuccess(byte[] response) {
                        if (isFailed()) {
                            return;
                        }

                        Logger.INSTANCE.debug(TAG +Thread.currentThread(), "Downloading from swift succeeded! saving file");
                        String filePath = saveToFile(response);
                        // The local path is stored first, and onDownloadSucceeded runs only when
                        // that write completes. So COMPLETED and the listener call come after the
                        // path is saved.
                        MessagingManager.getInstance().getCore().fileMessages.updateLocalUrlAsync(rowId, filePath).setOnCompleted(v -> completeSave(filePath, v)).execute();

                    }

                    private void completeSave(String filePath, Void v) {
                        onDownloadSucceeded(filePath);
                    }
                });

        backgroundServiceSwiftHttpTask.execute();
    }

    /**
     * The subclass writes the downloaded bytes and returns the path, which is then stored as the
     * file's local URL.
     */
    public abstract String saveToFile(byte[] imageBytes);

    public final void onDownloadSucceeded(String filePath) {
        updateStatus(FilesTable.LoadStatus.COMPLETED);
        if (listener != null) {
            listener.onDownloadSucceeded(filePath);
        }
    }

    public final void onDownloadFailed(Throwable throwable) {
        Logger.INSTANCE.error(TAG, "onDownloadFailed. ", throwable);

        // Token expiry is recorded as TOKEN_EXPIRED rather than FAILED. Because isFailed tests
        // only FAILED, callbacks still pending for such a task are not cut short.
        if (HttpErrorUtils.isTokenExpired(throwable)) {
            updateStatus(FilesTable.LoadStatus.TOKEN_EXPIRED);
        } else {
            updateStatus(FilesTable.LoadStatus.FAILED);
        }

        if (listener != null) {
            listener.onDownloadFailed(this, throwable);
        }
    }

    /**
     * Marks errors from the Swift download stage, with the original error kept as the cause.
     */
    public static class SwiftException extends Exception {
        public SwiftException(Throwable e) {
            super(e);
        }
    }
}
