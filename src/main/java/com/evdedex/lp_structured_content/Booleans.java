/*
 * Exposes boolean resource ids from the app's R class as constants, so structured-content code can
 * use them without importing that class.
 */
package com.evdedex.lp_structured_content;

import com.tmi.selfcare.R;

/**
 * Boolean resource ids of the structured-content views.
 */
public final class Booleans{

	public static final int draw_borders = R.bool.lp_sc_draw_borders;

	public static final int is_tablet = R.bool.lp_sc_is_tablet;

	public static final int tablet_override = R.bool.lp_sc_tablet_override;

	public static final int themeColorsEnabled = R.bool.lp_sc_theme_colors_enabled;

	public static final int themeEnabled = R.bool.lp_sc_theme_enabled;
}
