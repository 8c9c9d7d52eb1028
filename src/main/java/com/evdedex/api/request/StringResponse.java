package com.evdedex.api.request;

import com.evdedex.api.response.ApiResponse;

import org.json.JSONObject;

/**
 * A plain answer to a request: the frame's code and its body as text (e.g. "OK" or an error
 * text).
 */
public class StringResponse extends ApiResponse<String> {

    public int statusCode;
    public String content;

    public StringResponse(JSONObject data) {
        super(data);
        statusCode = code;
        // A null frame gives "", and so does a missing "body" through optString.
        content = data == null ? "" : data.optString("body");
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the same text as getContent.
     */
    public String getBody() {
        return content;
    }

    @Override
    public String toString() {
        return "{ code: " + statusCode + ", body: " + content + " }";
    }
}
