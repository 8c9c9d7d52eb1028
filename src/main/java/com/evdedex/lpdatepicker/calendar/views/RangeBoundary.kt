package com.evdedex.lpdatepicker.calendar.views

/**
 * The two ends of a picked date range.
 */
enum class RangeBoundary {
    /**
     * Declared in this order, so START's ordinal (0) is lower than END's (1).
     */
    START,
    END
}
