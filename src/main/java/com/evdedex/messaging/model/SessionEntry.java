package com.evdedex.messaging.model;

/**
 * The session entry of one target (account) the repository keeps.
 */
public class SessionEntry {

    public final String targetId;

    /**
     * Holds only the target id, which is fixed once built.
     */
    public SessionEntry(String targetId) {
        this.targetId = targetId;
    }
}
