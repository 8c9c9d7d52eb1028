package com.evdedex.infra.network.socket;

import org.json.JSONObject;

/**
 * Handles one message the server sends on its own (a notification), given the whole frame.
 */
public interface SocketResponse {

    /**
     * Parses and handles the frame. Returns true when it was handled.
     */
    boolean process(JSONObject frame);
}
