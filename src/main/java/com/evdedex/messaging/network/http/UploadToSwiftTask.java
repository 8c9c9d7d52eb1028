/*
 * Uploads a byte payload with an HTTP PUT to a URL that SwiftCall builds from a host, a relative
 * path and signed-URL parameters, and reports the outcome to a TaskCallback. The constructor only
 * stores its arguments. execute builds the request and hands it to SwiftCall.enqueue, whose Result
 * callbacks pass the response body to onSuccess or the exception to onError.
 */
package com.evdedex.messaging.network.http;

import com.evdedex.api.response.model.TempUrlParams;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Uploads a file's payload (PUT) to the signed URL the messaging service generated for it.
 */
public class UploadToSwiftTask {

    public final String remoteId;
    public final String relativePath;
    public final TempUrlParams urlModel;
    public final String swiftHost;
    public final TaskCallback<Object, Throwable> callback;
    public final byte[] payload;
    public final long timeoutMs;

    public UploadToSwiftTask(String remoteId, String relativePath, TempUrlParams urlModel, String swiftHost,
                             TaskCallback<Object, Throwable> callback, byte[] payload, long timeoutMs) {
        this.remoteId = remoteId;
        this.relativePath = relativePath;
        this.urlModel = urlModel;
        this.swiftHost = swiftHost;
        this.callback = callback;
        this.payload = payload;
        this.timeoutMs = timeoutMs;
    }

    public void execute() {
        String url = SwiftCall.url(swiftHost, relativePath, urlModel);
        // payload.length is read here, so a null payload throws before any request is built.
        Logger.INSTANCE.debug("UploadToSwiftTask", "uploading " + payload.length + " bytes of " + remoteId);
        // The timeout is sent only as the LP-timeout header in milliseconds, for example "30000"
        // for 30 seconds. This method sets no timeout on the call itself.
        Request request = new Request.Builder().url(url).put(RequestBody.create(payload))
                .header("LP-timeout", String.valueOf(timeoutMs)).build();
        SwiftCall.enqueue(request, new SwiftCall.Result() {
            @Override
            public void onBody(byte[] body) {
                callback.onSuccess(body);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onError(e);
            }
        });
    }
}
