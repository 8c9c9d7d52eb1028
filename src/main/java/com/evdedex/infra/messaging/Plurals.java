package com.evdedex.infra.messaging;

import com.tmi.selfcare.R;

/** Plural resources of the messaging model. */
public final class Plurals {
    /**
     * A plural resource id: reading it needs a count to pick the form.
     */
    public static final int unreadMessages = R.plurals.lp_unread_messages;

    private Plurals() {
    }
}
