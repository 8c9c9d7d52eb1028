/*
 * Exposes the date picker's text style resource id as a single constant.
 */
package com.evdedex.lpdatepicker;

import com.tmi.selfcare.R;

public final class StyleIds {
    public static final int styleRes = R.style.LpDatePickerText;
}
