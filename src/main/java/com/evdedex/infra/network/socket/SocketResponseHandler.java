package com.evdedex.infra.network.socket;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Handles the server's answer to one SocketRequest.
 *
 * @param <T> the parsed response
 * @param <R> the request type
 */
public abstract class SocketResponseHandler<T, R> {

    /**
     * The response type this handler parses; null accepts an answer of any type.
     */
    public abstract String getType();

    public abstract T parseResponse(JSONObject object);

    public abstract boolean handleResponse(T response);

    /**
     * Called when the socket closes before the answer came.
     */
    public void onClosed() {
    }

    /**
     * The handler for an answer of the given type: this one when the type matches, otherwise the
     * one handlerFor gives (null: nobody handles it).
     */
    public SocketResponseHandler resolve(String type) {
        // With a non-null type, the answer's type must match it exactly, case included.
        if (getType() == null || TextUtils.equals(getType(), type)) {
            return this;
        }
        return handlerFor(type);
    }

    /**
     * A handler for another response type; none by default.
     */
    public SocketResponseHandler handlerFor(String type) {
        return null;
    }

    /**
     * Parses and handles the frame. Returns true when it was handled.
     */
    public final boolean process(JSONObject frame) {
        // final, so every handler keeps the rule that a null parse skips handleResponse and
        // returns false.
        T response = parseResponse(frame);
        return response != null && handleResponse(response);
    }
}
