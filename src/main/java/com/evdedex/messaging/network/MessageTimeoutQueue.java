package com.evdedex.messaging.network;

import android.os.Handler;
import android.os.Looper;

import com.evdedex.infra.log.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Requests sent to the messaging service and not answered yet, by request id. An entry that is
 * not removed (by its answer) within the timeout is logged and dropped.
 */
public class MessageTimeoutQueue {

    private static final String TAG = "MessageTimeoutQueue";

    public enum MessageType {
        PUBLISH
    }

    /**
     * The map is concurrent, so add and remove may come from any thread. Timeouts always run on
     * the main thread through the handler.
     */
    private final Map<Integer, Runnable> entries = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Thirty seconds.
     */
    private static final long TIMEOUT_MS = 30_000L;

    public void add(MessageType type, int requestId, String brandId, String dialogId, String eventId) {
        // Checking the remove result keeps a timeout that raced with remove() from logging a
        // request that was answered.
        Runnable timeout = () -> {
            if (entries.remove(requestId) != null) {
                Logger.INSTANCE.warn(TAG, "No answer for request " + requestId + " (" + type + ") of event " + eventId + " in dialog " + dialogId + " of " + brandId);
            }
        };
        // Adding a request id again replaces its entry and cancels the old timeout, so only the
        // newest one can fire.
        Runnable old = entries.put(requestId, timeout);
        if (old != null) {
            handler.removeCallbacks(old);
        }
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    public void publish(NetworkCommands.Action action, int requestId, String brandId, String dialogId, String eventId) {
        // Maps by name, so every NetworkCommands.Action needs a MessageType of the same name, or
        // valueOf throws.
        add(MessageType.valueOf(action.name()), requestId, brandId, dialogId, eventId);
    }

    /**
     * Removes the entry of an answered request.
     */
    public void remove(int requestId) {
        // Unknown or already expired ids are ignored.
        Runnable timeout = entries.remove(requestId);
        if (timeout != null) {
            handler.removeCallbacks(timeout);
        }
    }
}
