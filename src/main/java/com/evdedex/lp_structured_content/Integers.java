/*
 * Re-exports integer resource ids from the app's R class; each constant is an id to resolve
 * through Resources, not the value itself.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Integer resource ids of the structured-content views.
 */
public final class Integers{

	public static final int lp_structured_content_theme_type = R.integer.lp_sc_theme_type;

	public static final int map_zoom = R.integer.lp_sc_map_zoom;

	public static final int quickReplyMaxLength = R.integer.lp_sc_quick_reply_max_length;

	public static final int text_lines = R.integer.lp_sc_text_lines;
}
