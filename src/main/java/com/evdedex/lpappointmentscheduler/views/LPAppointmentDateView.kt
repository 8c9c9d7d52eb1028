package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.evdedex.lpappointmentscheduler.AppColors
import com.evdedex.lpappointmentscheduler.models.Day
import java.util.Calendar

/**
 * One day of the week calendar: its day of the month, highlighted while it is the selected day.
 */
class LPAppointmentDateView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
    }

    fun setDate(day: Day) {
        text = day.calendarDay.get(Calendar.DAY_OF_MONTH).toString()
    }

    /**
     * isSelected also drives selector drawables and the view's selected state.
     */
    fun setActive(active: Boolean) {
        isSelected = active
        // Color 0 is transparent, which clears the highlight.
        setBackgroundColor(if (active) ContextCompat.getColor(context, AppColors.selectedBackgroundColor) else 0)
        setTextColor(ContextCompat.getColor(context, if (active) AppColors.selectedTextColor else AppColors.textColor))
    }

    /** The look of a day without slots. */
    fun applyTextColor() {
        setTextColor(ContextCompat.getColor(context, AppColors.inactiveTextColor))
    }

    fun setClickListener(listener: OnClickListener) {
        setOnClickListener(listener)
    }
}
