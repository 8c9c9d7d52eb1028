/*
 * Pairs a result type string with a ConversationInfo parsed from the nested result object. Both
 * keys are required, and a missing one throws its JSONException unchecked from the constructor.
 */
package com.evdedex.api.response.model;

import org.json.JSONObject;

public class TypedResult {

    public String type;
    public ConversationInfo result;

    public TypedResult(JSONObject src) {
        try {
            type = src.getString("type");
            result = new ConversationInfo(src.getJSONObject("result"));
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
