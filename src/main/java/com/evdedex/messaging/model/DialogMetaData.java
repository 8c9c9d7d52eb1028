package com.evdedex.messaging.model;

import org.json.JSONObject;

/**
 * A dialog's "metaData" object, kept as its JSON text.
 */
public class DialogMetaData {

    /**
     * Taken from the object once in the constructor, so later changes to that JSONObject are not
     * seen here. A null object throws.
     */
    public String json;

    public DialogMetaData(JSONObject metaData) {
        json = metaData.toString();
    }

    @Override
    public String toString() {
        // Gives the stored JSON text unchanged.
        return json;
    }
}
