package com.evdedex.lpdatepicker.calendar.models

/**
 * Models of the date range calendar.
 */
object CalendarModels {
    /**
     * SINGLE picks one date (start and end are the same day); FREE_RANGE picks a start date and
     * then an end date on or after it.
     */
    enum class SelectMode {
        /**
         * LPDateRangeCalendarView clears its selection whenever this mode changes.
         */
        SINGLE,
        FREE_RANGE
    }
}
