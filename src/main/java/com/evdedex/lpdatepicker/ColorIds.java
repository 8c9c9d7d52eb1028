/*
 * Gives short constant names to two date picker color resource ids, for the selected and range
 * backgrounds.
 */
package com.evdedex.lpdatepicker;

import com.tmi.selfcare.R;

public final class ColorIds {
    public static final int primaryColor = R.color.lp_datepicker_selected_background;
    public static final int secondaryColor = R.color.lp_datepicker_range_background;
}
