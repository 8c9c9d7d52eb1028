package com.evdedex.infra.eventmanager;

import java.util.HashMap;
import java.util.Map;

/** Keeps one {@link EventHandler} per id (e.g. a request id). */
public class EventManager {

    private final Map<String, EventHandler> handlers = new HashMap<>();

    /**
     * Synchronized so two threads asking for the same id get the same handler; handlers are never
     * removed.
     */
    public synchronized EventHandler getEventHandler(String id) {
        EventHandler handler = handlers.get(id);
        if (handler == null) {
            handler = new EventHandler(id);
            handlers.put(id, handler);
        }
        return handler;
    }
}
