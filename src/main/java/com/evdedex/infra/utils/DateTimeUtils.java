package com.evdedex.infra.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Day arithmetic and date formatting for the message list's date headers. */
public final class DateTimeUtils {
    private DateTimeUtils() {
    }

    /** Midnight (local time) of the timestamp's day. */
    public static long getStartOfDay(long timestamp) {
        // Uses the device's default time zone, so the same timestamp can fall on a different day
        // on another device.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static boolean isYesterday(long timestamp) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(getStartOfDay(System.currentTimeMillis()));
        // Adding a calendar day, not 24 hours, stays right across daylight-saving changes, when a
        // day lasts 23 or 25 hours.
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Compares day starts, so any moment in yesterday matches.
        return getStartOfDay(timestamp) == yesterday.getTimeInMillis();
    }

    /** The date in the given pattern; with no pattern, in the locale's date format of the given style. */
    public static String getFormattedDate(String pattern, int style, long timestamp) {
        // A null or empty pattern uses the style, e.g. DateFormat.MEDIUM. A new format per call
        // keeps threads from sharing one.
        DateFormat format = TextUtils.isEmpty(pattern) ? DateFormat.getDateInstance(style) : new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp));
    }
}
