package com.evdedex.lpdatepicker.calendar.views

import java.util.Calendar

/**
 * Told when the calendar shows another month; [calendar] is the first day of that month.
 */
interface CalendarPageListener {
    /**
     * LPDateRangeCalendarView passes a copy and does not call this for setCurrentMonth jumps.
     */
    fun onPageChanged(calendar: Calendar)
}
