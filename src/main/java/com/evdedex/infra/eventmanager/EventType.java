package com.evdedex.infra.eventmanager;

/** What a published event is about. */
public enum EventType {
    /**
     * EventHandler stores the constant's name, so renaming it changes published events.
     */
    CONVERSATION
}
