package com.evdedex.infra.utils;

/** Timestamp helpers for server times. */
public final class TimeUtils {

    /** How long a sync reference time stays valid. */
    private static final long EXPIRY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeUtils() {
    }

    /** A server timestamp as a message time: a missing one (0 or -1) becomes now. */
    public static long adjustTimestamp(long timestamp) {
        // Any value of 0 or below becomes the current time.
        return timestamp > 0 ? timestamp : System.currentTimeMillis();
    }

    /** Whether more than a day has passed since timestamp. */
    public static boolean isExpired(long timestamp) {
        // Exactly 24 hours (86,400,000 ms) does not count as expired, and a future timestamp never
        // does.
        return System.currentTimeMillis() - timestamp > EXPIRY_MILLIS;
    }
}
