/*
 * Builds the history service's download-url endpoint from the account's msgHist domain, sends a
 * GET authorized with the account's jwt token, and turns the JSON answer into a Uri for the
 * callback. A missing domain, a transport error, an unparsable answer or an empty downloadUrl all
 * go to onError. A missing domain fails before any request is made.
 */
package com.evdedex.messaging.network.http;

import android.net.Uri;
import android.text.TextUtils;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.TraceType;
import com.evdedex.messaging.MessagingCore;

import org.json.JSONObject;

/**
 * Asks the conversation history service (CSDS "msgHist") over HTTP for a signed download URL of a
 * hosted file, for when the socket can't give one. The answer's "downloadUrl" goes to the callback.
 */
public class GenerateUrlHttpTask {

    public final MessagingCore core;
    public final String relativePath;
    public final String checksum;
    public final String remoteId;
    public final TaskCallback<Uri, Exception> callback;

    public GenerateUrlHttpTask(MessagingCore core, String relativePath, String checksum, String remoteId, TaskCallback<Uri, Exception> callback) {
        this.core = core;
        this.relativePath = relativePath;
        this.checksum = checksum;
        this.remoteId = remoteId;
        this.callback = callback;
    }

    public void execute() {
        String brandId = core.getAccountId();
        // Null when the account has no msgHist domain, which ends the task at once.
        String domain = core.accountsController.getServiceDomain(brandId, "msgHist");
        if (domain == null) {
            callback.onError(new Exception("No history service domain for brand " + brandId));
            return;
        }
        // appendQueryParameter encodes each value, so a relativePath containing slashes or
        // ampersands still arrives as a single parameter. The domain and brandId are inserted
        // without encoding.
        String url = new Uri.Builder().scheme("https").encodedAuthority(domain)
                .encodedPath("/messaging_history/api/account/" + brandId + "/download-url")
                .appendQueryParameter("path", relativePath)
                .appendQueryParameter("checksum", checksum)
                .appendQueryParameter("fileId", remoteId)
                .build().toString();
        HttpRequest request = new GetRequest(url, TraceType.HTTP_REQUEST);
        // The token is read at send time, so it is the account's token as of execute.
        request.addHeader("Authorization", "jwt " + core.accountsController.getToken(brandId));
        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onSuccess(String body) {
                try {
                    // optString yields an empty string when downloadUrl is absent, so missing and
                    // empty both end in onError. A body that is not a JSON object throws into the
                    // catch below.
                    String downloadUrl = new JSONObject(body).optString("downloadUrl");
                    if (TextUtils.isEmpty(downloadUrl)) {
                        callback.onError(new Exception("No download url in " + body));
                    } else {
                        callback.onSuccess(Uri.parse(downloadUrl));
                    }
                } catch (Exception e) {
                    // Errors from Uri.parse or the JSON parser are passed through unchanged.
                    callback.onError(e);
                }
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
        HttpClient.execute(request);
    }
}
