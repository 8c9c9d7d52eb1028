package com.evdedex.infra.network.socket;

import org.json.JSONObject;

/**
 * Notification handler that parses a frame into T and handles it. A frame that parses to null is
 * not handled.
 */
public abstract class BaseResponseHandler<T, R> implements SocketHandler {

    public abstract String getName();

    public abstract T parse(JSONObject jsonObject);

    public abstract boolean handle(T data);

    @Override
    public boolean process(JSONObject frame) {
        // A null parse skips handle, and process returns false.
        T data = parse(frame);
        return data != null && handle(data);
    }
}
