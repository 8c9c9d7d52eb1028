/*
 * Short names for the layout resource ids of the structured-content views; each field is the int
 * resource id that a LayoutInflater takes.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Layout resource ids of the structured-content views.
 */
public final class Layouts {

    public static final int carousel = R.layout.lp_sc_carousel;
    /**
     * Layouts.divider is a layout resource, while Ids.divider is a view id; they share a field
     * name but are different resources.
     */
    public static final int divider = R.layout.lp_sc_divider;
    public static final int horizontal_layout = R.layout.lp_sc_horizontal_layout;
    public static final int image = R.layout.lp_sc_image;
    public static final int map = R.layout.lp_sc_map;
    public static final int quickReplyButton = R.layout.lp_sc_quick_reply_button;
    public static final int quick_replies = R.layout.lp_sc_quick_replies;
    public static final int text = R.layout.lp_sc_text;
    public static final int titled_text = R.layout.lp_sc_titled_text;
    public static final int vertical_divider = R.layout.lp_sc_vertical_divider;
    public static final int vertical_layout = R.layout.lp_sc_vertical_layout;
}
