/*
 * GET request with the HTTP_REQUEST trace type that hands the okhttp Response object itself to the
 * callback instead of reading its body into a String. A null response is reported as an error
 * instead.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.otel.TraceType;

import okhttp3.Response;

/*
 * Http GET request that delivers the raw response
 */
public class StreamGetRequest extends GetRequest {

    public StreamGetRequest(String url) {
        super(url, TraceType.HTTP_REQUEST);
    }

    @Override
    public void deliverResponse(Response response) {
        // With no callback, the response is dropped and nothing is reported.
        if (callback != null) {
            if (response == null) {
                reportError(new Exception("No Stream Available!"));
            } else {
                callback.onSuccess(response);
            }
        }
    }
}
