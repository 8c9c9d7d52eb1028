/*
 * Callbacks an upload task reports through: whether its file was added, and whether the upload
 * succeeded or failed.
 */
package com.evdedex.messaging.background;

import com.evdedex.messaging.background.filesharing.BaseUploadTask;

/** Hears how a file upload goes. */
public interface UploadTaskListener {
    void onFileAdded(boolean added);

    void onUploadSucceeded(BaseUploadTask task);

    void onUploadFailed(BaseUploadTask task, Throwable error);
}
