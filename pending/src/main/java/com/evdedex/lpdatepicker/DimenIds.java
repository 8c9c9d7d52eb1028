package com.evdedex.lpdatepicker;

/**
 * Holds a dimension resource id for the library.
 */
public final class DimenIds {
    public static final int dimenRes = 2131034143;
}
