/*
 * Base for request bodies that are not JSON; isJson always reports false here.
 */
package com.evdedex.infra.network.http.body;

public abstract class AbstractBody implements RequestBody {

    @Override
    public boolean isJson() {
        return false;
    }
}
