package com.evdedex.messaging.model;

/**
 * Settings of the dialogs of one target (account).
 */
public class DialogSettings {

    public final String targetId;

    /**
     * Holds only the target id, which is fixed once built.
     */
    public DialogSettings(String targetId) {
        this.targetId = targetId;
    }
}
