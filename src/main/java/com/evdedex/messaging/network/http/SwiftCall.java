/*
 * Shared by the storage tasks. url joins the host and relativePath with exactly one slash between
 * them and lets TempUrlParams append its signed parameters. enqueue sends through the pinning
 * client with an empty pin list and maps each answer to a Result call.
 */
package com.evdedex.messaging.network.http;

import android.net.Uri;

import com.evdedex.api.response.model.TempUrlParams;
import com.evdedex.infra.network.http.client.OkHttpClientHolder;

import java.io.IOException;
import java.util.Collections;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One call to the file storage: the URL is https://{host}{relativePath} with the signed query
 * parameters. Used by UploadToSwiftTask and DownloadFromSwiftTask.
 */
final class SwiftCall {

    interface Result {
        void onBody(byte[] body);

        void onFailure(Exception e);
    }

    private SwiftCall() {
    }

    static String url(String host, String relativePath, TempUrlParams urlModel) {
        Uri.Builder builder = Uri.parse("https://" + host + (relativePath.startsWith("/") ? "" : "/") + relativePath).buildUpon();
        urlModel.appendQueryParameters(builder);
        return builder.build().toString();
    }

    static void enqueue(Request request, Result result) {
        OkHttpClientHolder.enqueueWithPinning(request, Collections.emptyList(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport failures pass the IOException through unchanged.
                result.onFailure(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // try-with-resources closes the response whether or not its body is read, so each
                // answer's connection is released.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        // A success status with no body yields an empty array. Any other status
                        // becomes an IOException that carries the code.
                        result.onBody(r.body() == null ? new byte[0] : r.body().bytes());
                    } else {
                        result.onFailure(new IOException("file storage answered " + r.code()));
                    }
                }
            }
        });
    }
}
