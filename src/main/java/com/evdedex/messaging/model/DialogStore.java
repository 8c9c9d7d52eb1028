package com.evdedex.messaging.model;

import com.evdedex.messaging.network.socket.requests.SendMessageRequest;

import java.util.ArrayList;

/**
 * Publish requests parked while the dialog is not open yet; they are sent once the server gives
 * the dialog its id, then cleared.
 */
public class DialogStore {

    public final ArrayList<SendMessageRequest> requests = new ArrayList<>();

    /**
     * All three methods lock this store, so adds from other threads never interleave with a copy
     * or a clear.
     */
    public synchronized void addRequest(SendMessageRequest request) {
        requests.add(request);
    }

    public synchronized ArrayList<SendMessageRequest> getData() {
        // Returns a copy, so the caller can iterate and send while new requests are still added.
        return new ArrayList<>(requests);
    }

    public synchronized void clear() {
        requests.clear();
    }
}
