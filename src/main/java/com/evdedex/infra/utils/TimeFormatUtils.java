package com.evdedex.infra.utils;

import java.util.Locale;

/** Formats lengths of time for display. */
public final class TimeFormatUtils {

    private TimeFormatUtils() {
    }

    /** A length in ms as minutes and seconds, "mm:ss" (e.g. 65000 -> "01:05"). */
    public static String formatDuration(int milliSeconds) {
        int seconds = milliSeconds / 1000;
        // Minutes do not wrap into hours, and partial seconds are dropped, e.g. 3725000 ->
        // "62:05".
        return String.format(Locale.ROOT, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
