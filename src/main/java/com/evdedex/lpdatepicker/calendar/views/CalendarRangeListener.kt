package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

/**
 * Told when the user picks the first date of a selection and when the selection is complete.
 */
interface CalendarRangeListener {
    /**
     * LPDateRangeCalendarView calls this only in FREE_RANGE mode.
     */
    fun onStartDateSelected(startDate: Calendar)

    /**
     * In SINGLE mode both dates are the same day.
     */
    fun onRangeSelected(startDate: Calendar, endDate: Calendar)
}
