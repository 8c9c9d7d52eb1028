package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.evdedex.lpappointmentscheduler.utils.DateUtils
import java.util.Calendar

/**
 * The row of weekday names above the week calendar, from the first day of the week on.
 */
class LPAppointmentWeekDayView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * DateUtils.firstDayOfWeek is read once, when the view is created, so it must be set before
     * that.
     */
    init {
        val day = Calendar.getInstance()
        // Moves to that weekday within the current week. The following days then give the names in
        // order, wrapping after Saturday.
        day.set(Calendar.DAY_OF_WEEK, DateUtils.firstDayOfWeek)
        repeat(7) {
            val name = TextView(context)
            name.gravity = Gravity.CENTER
            name.text = DateUtils.formatCalendar(day, "EEE", context)
            addView(name, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}
