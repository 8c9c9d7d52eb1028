/*
 * Plain GET request that passes GET to the base class and never carries a body, since getBody
 * returns null even if the inherited public body field is set.
 */
package com.evdedex.infra.network.http.request;

import com.evdedex.infra.network.http.body.RequestBody;
import com.evdedex.infra.otel.TraceType;

/*
 * Http GET request
 */
public class GetRequest extends HttpRequest {
    public static final Method METHOD = Method.GET;

    public GetRequest(String url, TraceType telemetryType) {
        super(url, METHOD, telemetryType);
    }

    @Override
    public RequestBody getBody() {
        return null;
    }

}
