/*
 * Maps short names to dimension resource ids in the app's R class for the structured-content
 * views. The fields are ids, not sizes, so each must be resolved through Resources, for example
 * with getDimensionPixelSize for widths, paddings, corners and text sizes.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Dimension resource ids of the structured-content views (the ratios are float or fraction items).
 */
public final class Dimens {

    public static final int border_width = R.dimen.lp_sc_border_width;
    /**
     * carousel_ratio, container_ratio and pageWidthRatio are the ratio items; they are read with
     * getFraction or getValue, because getDimension accepts only dimension-type resources.
     */
    public static final int carousel_ratio = R.dimen.lp_sc_carousel_ratio;
    public static final int container_ratio = R.dimen.lp_sc_container_ratio;
    public static final int corner_bottom = R.dimen.lp_sc_corner_bottom;
    public static final int corner_left = R.dimen.lp_sc_corner_left;
    public static final int corner_right = R.dimen.lp_sc_corner_right;
    public static final int corner_top = R.dimen.lp_sc_corner_top;
    public static final int max_corner_radius = R.dimen.lp_sc_max_corner_radius;
    public static final int padding = R.dimen.lp_sc_padding;
    public static final int pageWidthRatio = R.dimen.lp_sc_page_width_ratio;
    public static final int quickRepliesRowMargin = R.dimen.lp_sc_quick_replies_row_margin;
    public static final int quickReplyStrokeWidth = R.dimen.lp_sc_quick_reply_stroke_width;
    public static final int textSizeDefault = R.dimen.lp_sc_text_size_default;
    public static final int textSizeLarge = R.dimen.lp_sc_text_size_large;
    public static final int textSizeMedium = R.dimen.lp_sc_text_size_medium;
}
