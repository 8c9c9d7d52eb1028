/*
 * Holds a date with a 1-based month, converting to and from Calendar's 0-based month; the
 * no-argument constructor starts at today.
 */
package ie.evmeto.register.main.dialog.birthdate.model

import java.util.Calendar

class BirthdateValue(var day: Int, var month: Int, var year: Int) {

    constructor() : this(0, 0, 0) {
        val calendar = Calendar.getInstance()
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH) + 1
        year = calendar.get(Calendar.YEAR)
    }

    fun copyFrom(other: BirthdateValue) {
        day = other.day
        month = other.month
        year = other.year
    }

    fun toCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        // Example: 15, 3, 1990 sets Calendar month 2 (March); the time of day stays the current
        // time.
        calendar[year, month - 1] = day
        return calendar
    }
}
