/*
 * Short names for the view ids inside the structured-content layouts, used to look up child views.
 * Some names differ from their resources: scrollView2 is lp_sc_scroll_view and
 * quickRepliesParentLayout is lp_sc_quick_replies_parent.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * View ids in the structured-content layouts.
 */
public final class Ids {

    public static final int divider = R.id.lp_sc_divider;
    public static final int image = R.id.lp_sc_image;
    public static final int map = R.id.lp_sc_map;
    public static final int next_arrow = R.id.lp_sc_next_arrow;
    public static final int page_number = R.id.lp_sc_page_number;
    public static final int pager = R.id.lp_sc_pager;
    public static final int previous_arrow = R.id.lp_sc_previous_arrow;
    public static final int quickRepliesParentLayout = R.id.lp_sc_quick_replies_parent;
    public static final int scrollView2 = R.id.lp_sc_scroll_view;
    public static final int title_text = R.id.lp_sc_title_text;
}
