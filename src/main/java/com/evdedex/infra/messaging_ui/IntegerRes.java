package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Integer resource ids of the message rows (read through RuntimeConfig).
 */
public final class IntegerRes {
    /**
     * These are resource ids, not the integers themselves; the values come from reading the
     * resource.
     */
    public static final int message_status_style_level = R.integer.evdx_ui_message_status_style_level;
    public static final int cobrowse_decline_icon_variant = R.integer.evdx_ui_cobrowse_decline_icon_variant;
}
