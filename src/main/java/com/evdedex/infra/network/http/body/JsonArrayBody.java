/*
 * Wraps a JSONArray as an application/json request body and turns it into text again on each call
 * to get, so later changes to the array show up in the body.
 */
package com.evdedex.infra.network.http.body;

import org.json.JSONArray;

/**
 * Json body based on a {@link JSONArray} pojo.
 */
public class JsonArrayBody extends AbstractJsonBody {
    public JSONArray jsonArray = null;

    public JsonArrayBody(JSONArray jsonArray) {
        this.jsonArray = jsonArray;
    }

    @Override
    public String get() {
        String result = "";
        // A null array gives an empty string instead of the text null.
        if (jsonArray != null) {
            result = jsonArray.toString();
        }
        return result;
    }

    @Override
    public String getContentType() {
        return "application/json";
    }
}
