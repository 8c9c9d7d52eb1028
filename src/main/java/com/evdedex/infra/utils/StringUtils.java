package com.evdedex.infra.utils;

/** String checks that do not need the Android framework. */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        // null counts as empty; whitespace-only text does not.
        return text == null || text.length() == 0;
    }
}
