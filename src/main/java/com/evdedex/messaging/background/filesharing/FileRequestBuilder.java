/*
 * Shared base for file requests, holding the URL, HTTP config, remote id and file name. Each
 * setter returns this typed as the base class, so subclasses wrap them in withX methods that
 * return their own type.
 */
package com.evdedex.messaging.background.filesharing;

import com.evdedex.messaging.network.http.HttpConfig;

public class FileRequestBuilder {
    public String url;
    public HttpConfig httpConfig;
    public String remoteId;
    public String fileName;

    public FileRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public FileRequestBuilder setHttpConfig(HttpConfig httpConfig) {
        this.httpConfig = httpConfig;
        return this;
    }

    public FileRequestBuilder setRemoteId(String remoteId) {
        this.remoteId = remoteId;
        return this;
    }

    public FileRequestBuilder setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public String getFileName() {
        return fileName;
    }
}
