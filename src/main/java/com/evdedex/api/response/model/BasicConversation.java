/*
 * Conversation parsed from JSON alone, so convId always comes from the JSON.
 */
package com.evdedex.api.response.model;

import org.json.JSONObject;

public class BasicConversation extends Conversation {

    public BasicConversation(JSONObject src) {
        super(src, null);
    }
}
