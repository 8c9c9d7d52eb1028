package com.evdedex.messaging.background;

/** Hears how a file download goes. */
public interface DownloadTaskListener {
    /**
     * Called before the transfer starts, once the download can begin.
     */
    void onReadyToDownload();

    void onDownloadSucceeded(String filePath);

    /**
     * Failures report the task itself along with the error that ended it.
     */
    void onDownloadFailed(DownloadFileTask task, Throwable error);
}
