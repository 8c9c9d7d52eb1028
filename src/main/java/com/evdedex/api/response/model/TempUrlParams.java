/*
 * Carries the signature and expiry query parameters of a temporary URL. It can read them from a
 * JSON object or from an existing Uri, and it can add both back onto a Uri.Builder.
 */
package com.evdedex.api.response.model;

import android.net.Uri;

import org.json.JSONObject;

public class TempUrlParams {
    public String signature;
    public String expires;

    public TempUrlParams(JSONObject parameters) {
        // optString gives empty strings for missing keys. The Uri constructor instead gives null,
        // because getQueryParameter returns null for an absent parameter.
        signature = parameters.optString("temp_url_sig");
        expires = parameters.optString("temp_url_expires");
    }

    public void appendQueryParameters(Uri.Builder  uriBuilder) {
        uriBuilder.appendQueryParameter("temp_url_sig", signature);
        uriBuilder.appendQueryParameter("temp_url_expires", expires);
    }

    public TempUrlParams(Uri uri) {
        signature = uri.getQueryParameter("temp_url_sig");
        expires = uri.getQueryParameter("temp_url_expires");
    }
}
