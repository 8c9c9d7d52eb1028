/*
 * Builder for an upload source given as a Uri. After the with-calls, prepare must run to fill in
 * the path, extension and MIME type. BaseUploadTask reads the extension for the URL request and
 * the publish step.
 */
package com.evdedex.messaging.background.filesharing;

import android.content.Context;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.evdedex.infra.utils.FileUtils;
import com.evdedex.messaging.network.http.HttpConfig;

public class UriFileRequest extends FileRequestBuilder {
    public Uri uri;
    public FileUtils fileUtils;
    public String extension;
    public String path;
    public String mimeType;
    public int fileType;

    public UriFileRequest withUrl(String url) {
        super.setUrl(url);
        return this;
    }

    public UriFileRequest withUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public UriFileRequest withFileUtils(FileUtils fileUtils) {
        this.fileUtils = fileUtils;
        return this;
    }

    public UriFileRequest withHttpConfig(HttpConfig httpConfig) {
        super.setHttpConfig(httpConfig);
        return this;
    }

    public UriFileRequest withRemoteId(String remoteId) {
        super.setRemoteId(remoteId);
        return this;
    }

    public UriFileRequest withFileName(String fileName) {
        super.setFileName(fileName);
        return this;
    }

    public UriFileRequest prepare(int fileType, Context context) {
        setFileType(fileType);
        path = uri.getPath();

        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        if (extension != null) {
            // The extension is stored in upper case, as the upload request receives it.
            this.extension = extension.toUpperCase();
        }

        if (this.extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            // The lookup uses lower case, because MimeTypeMap keys are lower-case. So "JPG" is
            // looked up as "jpg" and gives "image/jpeg".
            mimeType = mime.getMimeTypeFromExtension(this.extension.toLowerCase());
        }

        return this;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String getExtension() {
        return extension;
    }

    public Uri getUri() {
        return uri;
    }

    public FileUtils getFileUtils() {
        return fileUtils;
    }

    public HttpConfig getHttpConfig() {
        return httpConfig;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
