package com.evdedex.lpdatepicker;

/**
 * Drawable resource ids for the picker's icons.
 */
public final class IconIds {
    public static final int iconFirst = 2131231015;
    public static final int iconSecond = 2131231016;
    public static final int iconThird = 2131231017;
    public static final int iconFourth = 2131231019;
}
