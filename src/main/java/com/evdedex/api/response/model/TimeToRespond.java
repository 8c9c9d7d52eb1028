/*
 * Reads a time-to-respond rule from JSON: "ttrType" becomes the type, or an empty string when
 * missing, and "value" becomes the integer, or -1 when missing or not numeric.
 */
package com.evdedex.api.response.model;

import org.json.JSONObject;

public class TimeToRespond {
    public String type;
    public int value;

    public TimeToRespond(JSONObject ttrJson) {
        type = ttrJson.optString("ttrType");
        value = ttrJson.optInt("value", -1);
    }
}
