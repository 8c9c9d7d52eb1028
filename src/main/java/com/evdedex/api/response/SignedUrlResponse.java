/*
 * Parses a signed URL reply into a relative path and its temporary query parameters, then logs the
 * path together with the expiry value.
 */
package com.evdedex.api.response;

import com.evdedex.api.response.model.TempUrlParams;
import com.evdedex.infra.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SignedUrlResponse {
    public static final String LOG_TAG = "com.evdedex.api.response.b";

    public String relativePath;
    public TempUrlParams queryParams;

    public SignedUrlResponse(JSONObject data){
        if (data == null) {
            return;
        }
        try {
        this.relativePath = data.optString("relativePath");
        // queryParams is required: getJSONObject throws JSONException when the key is missing or
        // is not an object, and that exception escapes unchecked through rethrow. A null data
        // leaves both fields null.
        this.queryParams = new TempUrlParams(data.getJSONObject("queryParams"));
            Logger.INSTANCE.log(LOG_TAG, "RELATIVE_PATH:" + relativePath
                    + " EXPIRE_TIME:" + queryParams.expires);
        }
        catch (JSONException e) {
            throw rethrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
