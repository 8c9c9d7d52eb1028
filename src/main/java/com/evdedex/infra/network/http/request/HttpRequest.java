/*
 * Holds an outgoing HTTP request as mutable public state: url, method, headers, timeout, tags,
 * telemetry type and an optional body, which subclasses expose through getBody. When a response
 * arrives, dispatchResponse sorts it with isSuccessful. A success goes to deliverResponse, which
 * subclasses may override, and a failure goes to reportError with an exception built from the
 * response. The callback must be set before dispatch for any result to reach the caller. Without a
 * callback, success and HTTP failure are only logged.
 */
package com.evdedex.infra.network.http.request;

import android.net.Uri;
import android.util.Pair;

import com.evdedex.infra.TaskCallback;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.network.http.ResponseErrorsKt;
import com.evdedex.infra.network.http.body.RequestBody;
import com.evdedex.infra.otel.TraceType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public abstract class HttpRequest {
    public String url;
    public Method method;
    /**
     * Default timeout is 30 * 1000 = 30000 ms.
     */
    public int timeoutMs = 30 * 1000;
    public List<Pair<String, String>> headers;
    public TaskCallback callback;
    public final List<String> tags;
    public TraceType telemetryType;
    public RequestBody body;
    /**
     * Response codes the caller accepts as success besides 2xx; null or empty means only 2xx.
     */
    public List<String> responseCodes;

    public HttpRequest(String url, Method method, TraceType telemetryType) {
        this.url = url;
        this.method = method;
        this.headers = new ArrayList<>();
        // The User-Agent pair is always added first, at index 0, and addHeader depends on that
        // position to replace it.
        this.headers.add(Pair.create("User-Agent", "ANDROID"));
        this.telemetryType = telemetryType;
        tags = new ArrayList<>();
    }

    public enum Method {
        GET, HEAD, POST, PUT
    }

    public void addHeader(String key, String value) {

        // The match is case-sensitive, so a key such as user-agent is appended as an extra header
        // instead of replacing the default one.
        if (key.equals("User-Agent")) {
            this.headers.set(0, Pair.create("User-Agent", value));
        } else {
            headers.add(Pair.create(key, value));
        }
    }

    /**
     * Appends a query parameter to the url.
     */
    public void addParam(String key, String value) {
        // Each call parses and rebuilds the whole url, and the value is percent-encoded; for
        // example, adding a=b c to a url with no query appends ?a=b%20c.
        url = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    public void setResponseCodes(List<String> responseCodes) {
        this.responseCodes = responseCodes;
    }

    public List<String> getTags() {
        return tags;
    }

    public List<Pair<String, String>> getHeaders() {
        return headers;
    }

    public Method getMethod() {
        return method;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public TraceType getTelemetryType() {
        return telemetryType;
    }

    public abstract RequestBody getBody();

    public String getUrl() {
        return url;
    }

    /**
     * A null response counts as unsuccessful, so dispatchResponse never passes null to
     * deliverResponse. A code listed in responseCodes counts as success.
     */
    public final boolean isSuccessful(Response response) {
        // okhttp isSuccessful covers only 2xx. Other codes are compared as text, so responseCodes
        // must hold entries such as "304" for a 304 reply to count as success.
        return response != null && (response.isSuccessful()
                || (responseCodes != null && responseCodes.contains(String.valueOf(response.code()))));
    }

    public void reportError(Exception e) {
        if (e != null) {
            Logger.INSTANCE.warnWithException("HttpRequest", " Error while sending http request : Error msg: " + e.getMessage(), e);
        } else {
            Logger.INSTANCE.warn("HttpRequest", " Error while sending http request; no exception given");
        }

        if (callback != null) {
            callback.onError(e);
        }
    }


    public void dispatchResponse(final Response response) {
        try {
            if (isSuccessful(response)) {
                Logger.INSTANCE.info("HttpRequest", "onSuccess! " + response.code());
                if (callback != null) {
                    deliverResponse(response);
                }
            } else {
                Logger.INSTANCE.info("HttpRequest", "onResponseFailure " + response);
                if (callback != null) {
                    // The failure is turned into an exception and passed on only when a callback
                    // exists.
                    reportError(ResponseErrorsKt.toException(response));
                }
            }
        } catch (IOException exception) {
            // An IOException thrown while deliverResponse reads the body also reaches the callback
            // through reportError.
            reportError(exception);
        }
    }

    public void deliverResponse(Response response) throws IOException {
        // The whole body is read into one String. The null branch gives an empty string when the
        // method is called directly with null.
        String body = response == null ? "" : response.body().string();
        // The callback must be non-null here; dispatchResponse checks this before calling.
        callback.onSuccess(body);
    }

    /**
     * Set a callback to be invoked after httpRequest will be executed.
     *
     * @param callback the callback object to be invoked with response
     */
    public void setCallback(TaskCallback callback) {
        this.callback = callback;
    }

    public void setTags(List<String> tags) {
        // The list is cleared first so repeated calls replace the tags instead of adding to them,
        // and null or empty input leaves no tags.
        this.tags.clear();
        if (tags != null && !tags.isEmpty()) {
            this.tags.addAll(tags);
        }
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setTelemetryType(TraceType telemetryType) {
        this.telemetryType = telemetryType;
    }
}
