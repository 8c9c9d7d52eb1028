/*
 * Holds the boolean resource ids that message rows look up.
 */
package com.evdedex.infra.messaging_ui;

import com.tmi.selfcare.R;

/**
 * Boolean resource ids of the message rows (read through RuntimeConfig).
 */
public final class BoolRes {
    public static final int enlargeEmojis = R.bool.evdx_ui_enlarge_emojis;
    public static final int show_message_status = R.bool.evdx_ui_show_message_status;
    /**
     * link_preview_enabled and enable_url_preview name the same resource, so both read one
     * setting.
     */
    public static final int link_preview_enabled = R.bool.evdx_ui_link_preview_enabled;
    public static final int enable_url_preview = R.bool.evdx_ui_link_preview_enabled;
    /**
     * Each cobrowse keep_color flag has its own resource.
     */
    public static final int cobrowse_icon_keep_color = R.bool.evdx_ui_cobrowse_icon_keep_color;
    public static final int cobrowse_join_keep_color = R.bool.evdx_ui_cobrowse_join_keep_color;
    public static final int cobrowse_decline_keep_color = R.bool.evdx_ui_cobrowse_decline_keep_color;
}
