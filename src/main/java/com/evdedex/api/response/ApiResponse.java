/*
 * Base for parsed server responses; it reads the numeric "code" and defaults it to 200 when the
 * key is absent, while null data leaves code at 0.
 */
package com.evdedex.api.response;

import org.json.JSONObject;

public abstract class ApiResponse<T> {

    public int code;

    public ApiResponse(JSONObject data) {
        if (data == null) {
            return;
        }
        code = data.optInt("code", 200);
    }

}
