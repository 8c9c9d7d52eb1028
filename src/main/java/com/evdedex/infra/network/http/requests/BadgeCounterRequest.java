package com.evdedex.infra.network.http.requests;

import android.text.TextUtils;

import com.evdedex.infra.Command;
import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.HttpClient;
import com.evdedex.infra.network.http.request.GetRequest;
import com.evdedex.infra.network.http.request.HttpRequest;
import com.evdedex.infra.otel.TraceType;

import java.util.List;

/**
 * Badge counter request to pusher url
 */
public class BadgeCounterRequest implements Command {

    public String url;
    public String bearerToken;
    public TaskCallback<String, Exception> callback;
    public List<String> tags;

    public BadgeCounterRequest(String url, String bearerToken, List<String> tags, TaskCallback<String, Exception> callback) {
        this.url = url;
        this.bearerToken = bearerToken;
        this.callback = callback;
        this.tags = tags;
    }

    /**
     * The match is on the exact JSON text, so a message with other spacing or key order is still
     * reported.
     */
    public final boolean shouldReport(String errorMessage) {
        // a 404 response with internal code 23 is not reported
        return !errorMessage.contains("\"statusCode\":404,\"internalCode\":23");
    }

    @Override
    public void execute() {
        HttpRequest request = new GetRequest(url, TraceType.PUSHER_UNREAD_MSG_COUNT_REQ);
        request.setTimeoutMs(30000);
        // The token is sent with a lowercase "bearer" scheme prefix.
        request.addHeader("authorization", "bearer " + bearerToken);
        request.setTags(tags);

        Logger.INSTANCE.info("BadgeCounterRequest", "Pusher url " + url);
        request.setCallback(new TaskCallback<String, Exception>() {
            @Override
            public void onError(Exception e) {
                // A non-null error is forwarded unchanged even when its logging is suppressed. A
                // null error is replaced with a generic exception.
                if (e != null) {
                    if (shouldReport(e.getMessage())) {
                        Logger.INSTANCE.errorWithCodeAndException("BadgeCounterRequest", ErrorCode.ERR_0000004B, "onError ", e);
                    }
                    if (callback != null) {
                        callback.onError(e);
                        return;
                    }
                }
                if (callback != null) {
                    callback.onError(new Exception("Error: request failed"));
                }
            }

            @Override
            public void onSuccess(String s) {
                // A null or empty body is treated as a failure, so the outer callback never
                // receives an empty string.
                if (!TextUtils.isEmpty(s)) {
                    // The body is masked before it is logged.
                    Logger.INSTANCE.info("BadgeCounterRequest", "onSuccess " + Logger.INSTANCE.mask(s));
                    if (callback != null) {
                        callback.onSuccess(s);
                        return;
                    }
                }

                if (callback != null) {
                    callback.onError(new Exception("Error: empty response from the server"));
                }
            }
        });

        HttpClient.execute(request);
    }
}
