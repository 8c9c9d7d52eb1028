package com.evdedex.lpdatepicker

import android.content.Context
import android.os.Build
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Utility functions used in the calendar view.
 *
 * This is a singleton class.
 */
internal object CalendarUtils {
    /**
     * Creates a [Calendar] from the given milliseconds value.
     */
    fun createCalendar(millis: Long): Calendar {
        // Uses the default time zone and locale, so field values depend on the device settings.
        return Calendar.getInstance().also {
            it.timeInMillis = millis
        }
    }

    /**
     * Formats a [Calendar] instance to a string using the given [format] and the [context]'s [Locale].
     */
    fun formatDate(calendar: Calendar, format: String, context: Context): String {
        return SimpleDateFormat(format, getLocale(context)).format(calendar.time)
    }

    /**
     * Returns the full name of the weekday for the given [calendar] instance.
     */
    fun getWeekdayName(calendar: Calendar, context: Context): String {
        val format = SimpleDateFormat("EEEE", getLocale(context))

        return format.format(calendar.time)
    }

    /**
     * Returns the narrow names of weekdays, in the correct order as per the [Calendar] class.
     */
    fun getWeekdayNames(context: Context): List<String> {
        val result = mutableListOf<String>()

        // "EEEEE" is the narrow form, usually one letter, so two weekdays can share the same text.
        @Suppress("SimpleDateFormat")
        val format = SimpleDateFormat(
            "EEEEE",
            getLocale(context)
        )

        val weekDays = arrayOf(
            Calendar.SUNDAY,
            Calendar.MONDAY,
            Calendar.TUESDAY,
            Calendar.WEDNESDAY,
            Calendar.THURSDAY,
            Calendar.FRIDAY,
            Calendar.SATURDAY
        )

        val calendar = Calendar.getInstance()

        for (weekDay in weekDays) {
            // Setting DAY_OF_WEEK moves the date within the current week; the order of the output
            // follows the array, always starting with Sunday whatever the locale's first day is.
            calendar[Calendar.DAY_OF_WEEK] = weekDay
            result.add(format.format(calendar.time))
        }

        return result
    }

    /**
     * Returns the calendar's locale.
     *
     * If the sdk is greater than or equal to Nougat, use the required API method to get the locale.
     */
    fun getLocale(context: Context): Locale {
        val locale: Locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The first entry is the user's most preferred locale.
            context.resources.configuration.locales[0]
        } else {
            @Suppress("Deprecation")
            context.resources.configuration.locale
        }

        return locale
    }

    /**
     * Returns the names of all months, in the correct order as per the [Calendar] class.
     */
    fun getMonthNames(context: Context): List<String> {
        val result = mutableListOf<String>()

        Calendar.getInstance().also {
            // Only MONTH is reset, so the day of month is kept; on the 31st, adding one month
            // clamps the day (Jan 31 becomes Feb 28), which keeps every step in the next month
            // instead of skipping one.
            it.set(Calendar.MONTH, Calendar.JANUARY)

            // Runs 12 times, JANUARY (0) through DECEMBER (11), so list index equals the
            // Calendar.MONTH value.
            for (i in 0..Calendar.DECEMBER) {
                result.add(formatMonthName(it, context))

                it.add(Calendar.MONTH, 1)
            }
        }

        return result
    }

    /**
     * Returns the names of all months in the range of [minDate] to [maxDate].
     */
    fun getMonthNamesInRange(
        minDate: Calendar,
        maxDate: Calendar,
        currentDate: Calendar,
        context: Context
    ): List<String> {
        val result = mutableListOf<String>()

        // "Build" a list of integers with the indexes of the months, in the correct order
        val indexes = mutableListOf<Int>()

        // If minDate and maxDate are the same year
        if (minDate[Calendar.YEAR] == maxDate[Calendar.YEAR]) {
            // Add all the months between minDate.MONTH and maxDate.MONTH to the indexes
            (minDate[Calendar.MONTH]..maxDate[Calendar.MONTH]).forEach { month ->
                indexes.add(month)
            }
        } else {
            // Spans over several years are trimmed only when the current year is the first or last
            // year; for a year strictly in between, all twelve months are returned.
            when {
                minDate[Calendar.YEAR] == currentDate[Calendar.YEAR] -> {
                    // Add all the months between minDate.MONTH and DECEMBER to the indexes
                    (minDate[Calendar.MONTH]..Calendar.DECEMBER).forEach { month ->
                        indexes.add(month)
                    }
                }
                maxDate[Calendar.YEAR] == currentDate[Calendar.YEAR] -> {
                    // Add all the months between JANUARY and maxDate.MONTH to the indexes
                    (Calendar.JANUARY..maxDate[Calendar.MONTH]).forEach { month ->
                        indexes.add(month)
                    }
                }
                else -> {
                    // Get all month names
                    return getMonthNames(context)
                }
            }
        }

        // Indexes are Calendar.MONTH values (0-11), so they index this list directly.
        val monthNames = getMonthNames(context)

        for (index in indexes) {
            result.add(monthNames[index])
        }

        return result
    }

    /**
     * Returns the full month name of the [calendar].
     */
    fun formatMonthName(calendar: Calendar, context: Context): String {
        return SimpleDateFormat("MMMM", getLocale(context)).format(calendar.time)
    }

    /**
     * Returns a list of Integers containing the years in the range between from [minDate] to [maxDate].
     */
    fun getYearsInRange(minDate: Calendar, maxDate: Calendar): List<Int> {
        val list = mutableListOf<Int>()

        (minDate[Calendar.YEAR]..maxDate[Calendar.YEAR]).forEach {
            list.add(it)
        }

        return list
    }
}
