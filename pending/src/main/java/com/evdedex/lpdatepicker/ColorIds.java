package com.evdedex.lpdatepicker;

/**
 * Color resource ids used by the date picker.
 */
public final class ColorIds {
    public static final int primaryColor = 2131166039;
    public static final int secondaryColor = 2131166051;
}
