package one.adastra.base.util

import java.util.Calendar
import java.util.Date

/**
 * A utility for adding a given number of [Calendar] units (e.g. minutes, hours, months)
 * to the current time and returning a [Date].
 */
object DateOffset {

    /**
     * Adds a specified [amount] of time to "now" in the specified [field]
     * (e.g. [Calendar.MINUTE], [Calendar.HOUR], [Calendar.MONTH]) and returns
     * the resulting [Date].
     */
    fun addToDate(amount: Int, field: Int = Calendar.MINUTE): Date {
        // Uses the default time zone, which matters for month or day arithmetic across DST.
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // A negative amount moves back; Calendar rolls higher fields, so adding 90 minutes at
        // 23:00 crosses the day.
        calendar.add(field, amount)
        return calendar.time
    }
}
