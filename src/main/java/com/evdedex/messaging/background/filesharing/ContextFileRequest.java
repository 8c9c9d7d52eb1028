/*
 * Builder for one download request. It adds to the base fields the title, Android context, file
 * row id, size and checksum. Each withX method sets one field and returns this typed as
 * ContextFileRequest, so calls chain without casts. DownloadFileTask reads the row id when it is
 * built and uses the title as the remote file name.
 */
package com.evdedex.messaging.background.filesharing;

import android.content.Context;

import com.evdedex.messaging.network.http.HttpConfig;

public class ContextFileRequest extends FileRequestBuilder {
    public String title;
    public Context context;
    /**
     * Defaults to 0 when unset. DownloadFileTask treats only -1 as "no row", so 0 counts as a real
     * row id.
     */
    public long rowId;
    public long size;
    public String checksum;

    @Override
    public String getUrl() {
        return url;
    }

    public ContextFileRequest withUrl(String url) {
        // Wraps the base setter so the chain keeps the subclass type.
        super.setUrl(url);
        return this;
    }

    public ContextFileRequest withChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public ContextFileRequest withRowId(long rowId) {
        this.rowId = rowId;
        return this;
    }

    public ContextFileRequest withSize(long size) {
        this.size = size;
        return this;
    }

    public ContextFileRequest withTitle(String title) {
        this.title = title;
        return this;
    }

    public ContextFileRequest withHttpConfig(HttpConfig httpConfig) {
        super.setHttpConfig(httpConfig);
        return this;
    }

    public ContextFileRequest withRemoteId(String remoteId) {
        super.setRemoteId(remoteId);
        return this;
    }

    public ContextFileRequest withFileName(String fileName) {
        super.setFileName(fileName);
        return this;
    }

    public ContextFileRequest withContext(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public String getChecksum() {
        return checksum;
    }

    public long getRowId() {
        return rowId;
    }

    public long getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }

    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    public String getRemoteId() {
        return remoteId;
    }
}
