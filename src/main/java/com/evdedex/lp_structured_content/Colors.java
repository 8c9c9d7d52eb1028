/*
 * Maps the short names that the structured-content views use to colour resource ids in the app's R
 * class, so code can refer to them without the lp_sc_ prefix. Each field holds an int resource id,
 * not a colour value, and must be resolved through the app's resources before it is drawn.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Colour resource ids of the structured-content views.
 */
public final class Colors {

    public static final int accentBackgroundColor = R.color.lp_sc_accent_background;
    public static final int accentTextColor = R.color.lp_sc_accent_text;
    public static final int backgroundColor = R.color.lp_sc_background;
    public static final int background_default = R.color.lp_sc_background_default;
    public static final int border_color = R.color.lp_sc_border;
    public static final int quickReplyBackgroundColor = R.color.lp_sc_quick_reply_background;
    public static final int quickReplyStrokeColor = R.color.lp_sc_quick_reply_stroke;
    public static final int quickReplyTextColor = R.color.lp_sc_quick_reply_text;
    public static final int stroke_default = R.color.lp_sc_stroke_default;
    public static final int textColor = R.color.lp_sc_text;
    public static final int text_background = R.color.lp_sc_text_background;
}
