package com.evdedex.messaging.model;

/**
 * Per-brand state of the conversation subscription: whether closed conversations are synced.
 */
public class BrandSession {

    public boolean syncEnabled;

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
    }
}
