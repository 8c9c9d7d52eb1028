package com.evdedex.lpappointmentscheduler.utils

import android.content.Context
import com.evdedex.lpappointmentscheduler.AppointmentStrings
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.models.Week
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Date helpers of the appointment scheduler. The first day of the week (0 = Sunday, 1 = Monday)
 * is set once the appointment data is parsed, and orders the weeks and the weekday names.
 */
object DateUtils {

    /**
     * Holds Calendar constants (SUNDAY = 1, MONDAY = 2), not the 0/1 codes that setFirstDayOfWeek
     * takes.
     */
    var firstDayOfWeek: Int = Calendar.MONDAY
        private set

    fun setFirstDayOfWeek(day: Int) {
        // Any value other than 0 means Monday.
        firstDayOfWeek = if (day == 0) Calendar.SUNDAY else Calendar.MONDAY
    }

    fun calendarFromMillis(millis: Long): Calendar =
        Calendar.getInstance().apply { timeInMillis = millis }

    /**
     * Uses the configuration's first locale, so day and month names follow the app's language.
     */
    fun formatCalendar(calendar: Calendar, format: String, context: Context): String =
        SimpleDateFormat(format, context.resources.configuration.locales[0]).format(calendar.time)

    /** e.g. "9:00 am" for the format "h:mm a". */
    fun formatLowercase(millis: Long, format: String, context: Context): String =
        formatCalendar(calendarFromMillis(millis), format, context)
            .lowercase(context.resources.configuration.locales[0])

    /**
     * Whole weeks from the one holding [startDate] to the one holding [endDate]; a day is active
     * when it has slots in [slotsByDate] (keyed by the available-date format).
     */
    fun buildWeeks(
        context: Context,
        startDate: Calendar,
        endDate: Calendar,
        firstDayOfWeek: String,
        slotsByDate: Map<String, List<AppointmentSlot>>
    ): ArrayList<Week> {
        val dateFormat = context.getString(AppointmentStrings.availableDateFormat)
        // Works on a copy, so startDate is not moved.
        val day = calendarFromMillis(startDate.timeInMillis)
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        // Steps back to the first day of the week, using the object's property, not the String
        // parameter. E.g. with Monday first (2) and a Wednesday start (4): (4 - 2 + 7) % 7 = 2
        // days back.
        day.add(Calendar.DAY_OF_MONTH, -((day.get(Calendar.DAY_OF_WEEK) - this.firstDayOfWeek + 7) % 7))
        val weeks = ArrayList<Week>()
        // Whole weeks are added while the week's first day is not after endDate, so the last week
        // holds endDate. The list is empty only when endDate comes before the first week's start.
        while (!day.after(endDate)) {
            val days = ArrayList<Day>()
            repeat(7) {
                // The key must be in the same format as the keys of slotsByDate, or no day is
                // active.
                val key = formatCalendar(day, dateFormat, context)
                // The clone keeps each Day apart from the running calendar. A day with an empty
                // slot list counts as inactive.
                days.add(Day(day.clone() as Calendar, slotsByDate[key]?.isNotEmpty() == true))
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
            weeks.add(Week(days))
        }
        return weeks
    }
}
