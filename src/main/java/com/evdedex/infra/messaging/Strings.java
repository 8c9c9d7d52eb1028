package com.evdedex.infra.messaging;

import com.tmi.selfcare.R;

/** String resources of the messaging model. */
public final class Strings {
    /**
     * Both hold resource ids; the texts are looked up from resources when read.
     */
    public static final int loadingText = R.string.lp_loading_text;
    public static final int defaultDisplayText = R.string.lp_default_display_text;

    private Strings() {
    }
}
