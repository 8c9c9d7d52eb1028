package com.evdedex.infra;

import com.tmi.selfcare.R;

/** String resources the infra reads by id. */
public final class StringResourceIds {
    /**
     * Both are ids of string resources; the host texts are read from resources.
     */
    public static final int LPDefaultHost = R.string.LPDefaultHost;
    public static final int LPDefaultHostQA = R.string.LPDefaultHostQA;

    private StringResourceIds() {
    }
}
