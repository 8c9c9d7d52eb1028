package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Drawable resource ids of the structured-content views.
 */
public final class Drawables{

	public static final int button = R.drawable.lp_sc_button;

	public static final int drop_shadow = R.drawable.lp_sc_drop_shadow;

	public static final int layout_background = R.drawable.lp_sc_layout_background;
}
