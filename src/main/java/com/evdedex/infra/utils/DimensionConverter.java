/*
 * Divides pixels by the display's density to get dp, or by its scaled density (which also follows
 * the font-size setting) to get sp; for example, 48 px at density 3 is 16 dp.
 */
package com.evdedex.infra.utils;

import android.content.Context;

/** Converts pixel sizes to density- and scale-independent units. */
public final class DimensionConverter {

    private DimensionConverter() {
    }

    public static float pxToDp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static float pxToSp(float px, Context context) {
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
