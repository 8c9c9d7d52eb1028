/*
 * Wraps a JSONObject as an application/json request body and turns it into text again on each call
 * to get, so later changes to the object show up in the body.
 */
package com.evdedex.infra.network.http.body;

import org.json.JSONObject;

/**
 * Json body based on a {@link JSONObject} pojo.
 */
public class JsonObjectBody extends AbstractJsonBody {
    public JSONObject jsonObject = null;

    public JsonObjectBody(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public String get() {
        String result = "";
        // A null object gives an empty string instead of the text null.
        if (jsonObject != null) {
            result = jsonObject.toString();
        }
        return result;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
