/*
 * Formats Dates, Calendars and epoch-millisecond timestamps into text using SimpleDateFormat
 * patterns in the device's default locale and time zone. Every method builds a fresh formatter on
 * each call, so no formatter instance is shared between callers or threads. The millisecond
 * variants first load the timestamp into a Calendar and then format its time.
 */
package one.adastra.base.util

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    @JvmStatic
    fun formatDate(date: Date): String {
        return formatDateMillis(date.time)
    }

    @JvmStatic
    fun formatMonthYear(date: Date): String {
        val locale = Locale.getDefault()
        // MMMM gives the full month name in the default locale, so the text changes with the
        // device language.
        val formatter = SimpleDateFormat("MMMM yyyy", locale)
        val calendar = Calendar.getInstance(locale)
        calendar.time = date
        return formatter.format(calendar.time)
    }

    /**
     * Returns a formatted string representing the date/time in the given [calendar],
     * using the specified [dateFormat] (e.g., "yyyy-MM-dd HH:mm").
     */
    @JvmStatic
    fun formatWithPattern(calendar: Calendar, dateFormat: String): String {
        val locale = Locale.getDefault()
        val formatter = SimpleDateFormat(dateFormat, locale)
        return formatter.format(calendar.time)
    }

    @JvmStatic
    fun formatDateTimeMillis(timestamp: Long): String {
        val locale = Locale.getDefault()
        val calendar = Calendar.getInstance(locale).apply { timeInMillis = timestamp }
        // MMM is the abbreviated month name and HH is a 24-hour clock, so the time part runs from
        // 00:00 to 23:59.
        val pattern = "dd-MMM-yyyy HH:mm"
        val formatter = SimpleDateFormat(pattern, locale)
        return formatter.format(calendar.time)
    }

    @JvmStatic
    fun formatDateTime(calendar: Calendar): String {
        val locale = Locale.getDefault()
        val pattern = "dd-MMM-yyyy HH:mm"
        val formatter = SimpleDateFormat(pattern, locale)
        return formatter.format(calendar.time)
    }

    @JvmStatic
    fun formatTime(calendar: Calendar): String {
        val locale = Locale.getDefault()
        val pattern = "HH:mm"
        val formatter = SimpleDateFormat(pattern, locale)
        return formatter.format(calendar.time)
    }

    @JvmStatic
    fun formatDateMillis(timestamp: Long): String {
        val pattern = "dd-MMM-yyyy"
        return formatDateWithPattern(pattern, timestamp)
    }

    @JvmStatic
    fun formatDateOrNull(timestamp: Long?): String? {
        // Null input returns null rather than empty text, unlike formatDateMillis, which only
        // takes a non-null Long.
        if(timestamp == null) return null
        val locale = Locale.getDefault()
        val pattern = "dd-MMM-yyyy"
        val formatter = SimpleDateFormat(pattern, locale)
        val calendar = Calendar.getInstance(locale).apply { timeInMillis = timestamp }
        return formatter.format(calendar.time)
    }

    @JvmStatic
    fun formatDateWithPattern(dateFormat: String, timestamp: Long): String {
        val locale = Locale.getDefault()
        // An invalid pattern makes this constructor throw IllegalArgumentException.
        val formatter = SimpleDateFormat(dateFormat, locale)
        val calendar = Calendar.getInstance(locale).apply { timeInMillis = timestamp }
        return formatter.format(calendar.time)
    }
}
