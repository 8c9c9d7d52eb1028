/*
 * Exposes the date picker's day text size dimension id as a single constant.
 */
package com.evdedex.lpdatepicker;

import com.tmi.selfcare.R;

public final class DimenIds {
    public static final int dimenRes = R.dimen.lp_datepicker_day_text_size;
}
