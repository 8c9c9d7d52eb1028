/*
 * PUT request that stores its body through setBody and returns it from getBody unchanged. A null
 * body is kept as null, and the content type comes from the stored RequestBody.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.network.http.body.RequestBody;
import com.evdedex.infra.otel.TraceType;

/*
 * Http PUT request
 */
public class PutRequest extends HttpRequest {

    public static final Method METHOD = Method.PUT;

    public PutRequest(String url, TraceType telemetryType) {
        super(url, METHOD, telemetryType);
    }

    @Override
    public RequestBody getBody() {
        return body;
    }

    /**
     * Set the HTTP request body.
     *
     * @param body        RequestBody
     */
    public void setBody(RequestBody body) {
        this.body = body;
    }
}
