package com.evdedex.messaging.model;

/**
 * A brand's account in the session, marked updated once its conversation history has been
 * fetched.
 */
public class Account {

    public boolean updated;

    public boolean isUpdated() {
        return updated;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }
}
