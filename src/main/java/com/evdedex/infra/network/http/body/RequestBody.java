package com.evdedex.infra.network.http.body;

/**
 * Represents the HTTP Body: the body itself and its content type.
 */
public interface RequestBody {
    /**
     * @return whether the body holds Json content
     */
    boolean isJson();

    /**
     * @return an object represents the body. Usually String, JSONArray, JSONObject, but could be anything
     */
    Object get();

    /**
     * @return String of the body content type. i.e: application/json
     */
    String getContentType();
}
