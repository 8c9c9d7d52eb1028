/*
 * Gathers four drawable resource ids under ordinal names, so callers refer to the date picker's
 * icons through this class.
 */
package com.evdedex.lpdatepicker;

import com.tmi.selfcare.R;

public final class IconIds {
    public static final int iconFirst = R.drawable.ic_calendar;
    public static final int iconSecond = R.drawable.ic_close;
    public static final int iconThird = R.drawable.ic_arrow_right;
    public static final int iconFourth = R.drawable.lp_datepicker_arrow_previous;
}
