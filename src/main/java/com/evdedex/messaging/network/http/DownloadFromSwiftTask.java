/*
 * Holds what one download needs, and on execute builds the storage URL with SwiftCall.url and
 * hands a GET to SwiftCall.enqueue. The bytes of a successful answer go to onSuccess. A transport
 * failure or a non-success status goes to onError.
 */
package com.evdedex.messaging.network.http;

import com.evdedex.api.response.model.TempUrlParams;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;

import okhttp3.Request;

/**
 * Downloads a hosted file (GET) from the signed URL the messaging service generated for it.
 */
public class DownloadFromSwiftTask {

    /**
     * remoteId appears only in the debug log; the URL comes from swiftHost, relativePath and
     * urlModel.
     */
    public final String remoteId;
    public final String relativePath;
    public final TempUrlParams urlModel;
    public final String swiftHost;
    public final TaskCallback<byte[], Exception> callback;

    public DownloadFromSwiftTask(String remoteId, String relativePath, TempUrlParams urlModel, String swiftHost,
                                 TaskCallback<byte[], Exception> callback) {
        this.remoteId = remoteId;
        this.relativePath = relativePath;
        this.urlModel = urlModel;
        this.swiftHost = swiftHost;
        this.callback = callback;
    }

    /**
     * Each call issues a new request with the same fields.
     */
    public void execute() {
        Logger.INSTANCE.debug("DownloadFromSwiftTask", "downloading " + remoteId);
        SwiftCall.enqueue(new Request.Builder().url(SwiftCall.url(swiftHost, relativePath, urlModel)).build(), new SwiftCall.Result() {
            @Override
            public void onBody(byte[] body) {
                // An answer without a body arrives here as a zero-length array, not null.
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }
}
