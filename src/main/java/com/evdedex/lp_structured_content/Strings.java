/*
 * Aliases string resource ids of the com.tmi.selfcare app under the names the structured-content
 * views use, so a view reads a name like Strings.text_label instead of the app's lp_sc_ resource
 * name.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * String resource ids of the structured-content views.
 */
public final class Strings {

    public static final int accessibilityButton = R.string.lp_sc_button_label;
    public static final int accessibilityLink = R.string.lp_sc_link_label;
    public static final int accessibilityQuickReply = R.string.lp_sc_quick_reply;
    public static final int action_default = R.string.lp_sc_action_default;
    public static final int colon = R.string.lp_sc_colon;
    /**
     * Resolves to the same resource as the package R's string.imageLabel, so editing
     * lp_sc_image_label changes both.
     */
    public static final int image_description = R.string.lp_sc_image_label;
    public static final int map_label = R.string.lp_sc_map_label;
    public static final int map_marker_title = R.string.lp_sc_map_marker_title;
    public static final int reply_to = R.string.lp_sc_reply_to;
    public static final int text_label = R.string.lp_sc_text_label;
}
