package com.evdedex.lpdatepicker.calendar.models

/**
 * Configuration types of the date range calendar.
 */
object CalendarConfig {
    /**
     * SINGLE picks one date, FREE_RANGE a start and an end date, FIXED_RANGE a span of fixed length.
     */
    enum class SelectionType {
        /**
         * Separate from CalendarModels.SelectMode, which has no fixed range.
         */
        SINGLE,
        FREE_RANGE,
        FIXED_RANGE
    }
}
