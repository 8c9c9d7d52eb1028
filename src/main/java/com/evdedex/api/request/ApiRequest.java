package com.evdedex.api.request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request to the messaging service. build gives the whole socket frame:
 * {"kind":"req","id":requestId,"type":getCommandName(),"body":{...}}; populateBody puts "body"
 * into it, usually from requestBody.
 */
public abstract class ApiRequest {

    /**
     * Shared and never cleared, so building twice puts the same keys into it again.
     */
    public JSONObject requestBody = new JSONObject();

    public abstract void populateBody(JSONObject data);

    public abstract String getCommandName();

    /**
     * Every call makes a new frame, but subclasses reuse requestBody across calls.
     */
    public String build(long requestId) {
        JSONObject data = new JSONObject();
        try {
            data.put("kind", "req");
            data.put("id", requestId);
            data.put("type", getCommandName());
        } catch (JSONException e) {
            // These puts have a non-null key and no double, so this can only mean a programming
            // error.
            throw new IllegalStateException(e);
        }
        // Runs after the header keys, so a subclass that writes "kind", "id" or "type" overwrites
        // them.
        populateBody(data);
        return data.toString();
    }
}
