/*
 * POST request whose body is whatever was last passed to setBody, possibly null. getBody returns
 * that RequestBody object as is, so its content type and text come from it.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.network.http.body.RequestBody;
import com.evdedex.infra.otel.TraceType;

/*
 * Http POST request
 */
public class PostRequest extends HttpRequest {

    public static final Method METHOD = Method.POST;

    public PostRequest(String url, TraceType telemetryType) {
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
