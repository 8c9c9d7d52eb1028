package com.evdedex.lpdatepicker;

/**
 * Style resource id used by the date picker.
 */
public final class StyleIds {
    public static final int styleRes = 2131952074;
}
