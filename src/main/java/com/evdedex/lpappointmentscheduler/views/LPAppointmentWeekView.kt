/*
 * A ViewPager whose CalendarPagerAdapter gets this view as its OnDateSelectedListener; a tapped
 * day comes back through onDateSelected, which formats it and hands it to the view model given to
 * setup.
 */
package com.evdedex.lpappointmentscheduler.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import com.evdedex.lpappointmentscheduler.AppointmentStrings
import com.evdedex.lpappointmentscheduler.adapters.CalendarPagerAdapter
import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import com.evdedex.lpappointmentscheduler.models.AppointmentSchedulerViewModel
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.utils.DateUtils

/**
 * The week calendar: one page a week; a tapped day is passed to the view model, which shows
 * that day's slots.
 */
class LPAppointmentWeekView(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs),
    OnDateSelectedListener {

    private lateinit var viewModel: AppointmentSchedulerViewModel

    /**
     * Must run before any day is tapped: viewModel is lateinit, so onDateSelected before setup
     * throws UninitializedPropertyAccessException.
     */
    fun setup(context: Context, viewModel: AppointmentSchedulerViewModel, appointmentInfo: AppointmentInfo?) {
        this.viewModel = viewModel
        adapter = CalendarPagerAdapter(context, appointmentInfo, this)
    }

    override fun onDateSelected(date: Day, view: LPAppointmentDateView) {
        val day = date.calendarDay
        // Passes the same day in three formats read from string resources; the third is the format
        // DateUtils.buildWeeks keys slotsByDate with.
        viewModel.selectDate(
            DateUtils.formatCalendar(day, context.getString(AppointmentStrings.appointmentStringA), context),
            DateUtils.formatCalendar(day, context.getString(AppointmentStrings.appointmentStringB), context),
            DateUtils.formatCalendar(day, context.getString(AppointmentStrings.availableDateFormat), context)
        )
    }
}
