package com.evdedex.infra.network.http.body;

/**
 * HTTP body which represents Json values.
 * May be a {@link JsonObjectBody} or {@link JsonArrayBody}
 */
public abstract class AbstractJsonBody implements RequestBody {

    /**
     * Every Json body reports true here; subclasses only supply get and getContentType.
     */
    @Override
    public boolean isJson() {
        return true;
    }
}
