/*
 * Pages through months with a ViewPager2 whose RecyclerView adapter builds each month as a header
 * of weekday names over a six-by-seven grid of DayViews. setDateRange fills the list of month
 * starts that both the adapter and the page callback index, and setSelectableRange sets the bounds
 * stateOf uses to disable days. A tap runs onDayClicked, which updates startDate and endDate
 * according to selectMode, notifies calendarListener and rebinds every page, so each DayView's
 * state is recomputed from the new selection.
 */
package com.evdedex.lpdatepicker.calendar.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.evdedex.lpdatepicker.CalendarUtils
import com.evdedex.lpdatepicker.calendar.models.CalendarModels
import java.util.Calendar

/**
 * Month-by-month calendar: one page a month between the date range's bounds, a grid of
 * [DayView]s a page. Days outside the selectable range can't be picked. A pick is reported to
 * [calendarListener]; the chosen days are [startDate] and [endDate] (start of day).
 */
class LPDateRangeCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Setting the mode, even to its current value, clears both picked days and rebinds every page,
     * so no START or END marks remain.
     */
    var selectMode: CalendarModels.SelectMode = CalendarModels.SelectMode.FREE_RANGE
        set(value) {
            field = value
            startDate = null
            endDate = null
            adapter.notifyDataSetChanged()
        }

    var calendarListener: CalendarRangeListener? = null

    /**
     * Set only by onDayClicked, to the Calendar of the tapped cell, which is at midnight since
     * cells are stepped from a first-of-month.
     */
    var startDate: Calendar? = null
        private set

    var endDate: Calendar? = null
        private set

    private var pageListener: CalendarPageListener? = null
    /**
     * The position last reported or jumped to, so a repeat selection of the same page is not
     * reported again; -1 matches no page.
     */
    private var shownPosition = -1

    /** First day of each month shown, in order. */
    private val months = mutableListOf<Calendar>()
    /**
     * Null means no bound on that side, so no day is disabled until setSelectableRange runs.
     */
    private var selectableMin: Calendar? = null
    private var selectableMax: Calendar? = null

    private val adapter = MonthAdapter()
    private val pager = ViewPager2(context)

    init {
        pager.adapter = adapter
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // A position outside months, for example after setDateRange shrank the list, is
                // ignored instead of indexing out of range.
                if (position == shownPosition || position !in months.indices) {
                    return
                }
                shownPosition = position
                // A clone, so the listener can't move the stored first-of-month the adapter binds
                // from.
                pageListener?.onPageChanged(months[position].clone() as Calendar)
            }
        })
    }

    /** Months from [minDate]'s to [maxDate]'s are shown. */
    fun setDateRange(minDate: Calendar, maxDate: Calendar) {
        months.clear()
        // Both ends are cut to the 1st at midnight so the loop compares month starts: a min on the
        // 15th of March and a max on the 2nd of May give March, April and May; a max before the
        // min gives no months.
        val month = firstOfMonth(minDate)
        val last = firstOfMonth(maxDate)
        while (!month.after(last)) {
            // A clone is stored because month keeps being advanced in place.
            months.add(month.clone() as Calendar)
            month.add(Calendar.MONTH, 1)
        }
        adapter.notifyDataSetChanged()
    }

    /** Only days from [minDate] to [maxDate] (whole days) can be picked. */
    fun setSelectableRange(minDate: Calendar, maxDate: Calendar) {
        // Cut to midnight so stateOf, which compares midnight cells with before and after, keeps
        // the bound days themselves selectable.
        selectableMin = startOfDay(minDate)
        selectableMax = startOfDay(maxDate)
        adapter.notifyDataSetChanged()
    }

    /** Shows the month of [calendar]. */
    fun setCurrentMonth(calendar: Calendar) {
        if (months.isEmpty()) {
            return
        }
        val first = months[0]
        // Counts months across years: a first month of November and a target of February the next
        // year give 1·12 + 1 − 10 = 3, the fourth page.
        val position = (calendar[Calendar.YEAR] - first[Calendar.YEAR]) * 12 +
            calendar[Calendar.MONTH] - first[Calendar.MONTH]
        if (position in months.indices) {
            // Set before the jump so the onPageSelected it triggers matches and returns early; a
            // jump made here is not reported to pageListener.
            shownPosition = position
            pager.setCurrentItem(position, false)
        }
    }

    fun setOnPageChangeListener(listener: CalendarPageListener) {
        pageListener = listener
    }

    private fun onDayClicked(day: Calendar) {
        val start = startDate
        when (selectMode) {
            CalendarModels.SelectMode.SINGLE -> {
                startDate = day
                endDate = day
                // Listeners get clones, so changing them can't alter the stored selection.
                calendarListener?.onRangeSelected(day.clone() as Calendar, day.clone() as Calendar)
            }
            CalendarModels.SelectMode.FREE_RANGE -> {
                // A third pick, or a pick before the start, begins a new selection.
                if (start == null || endDate != null || day.before(start)) {
                    startDate = day
                    endDate = null
                    calendarListener?.onStartDateSelected(day.clone() as Calendar)
                } else {
                    // Picking the start day again is not before it, so it lands here and makes a
                    // one-day range, drawn as START_END_SAME.
                    endDate = day
                    calendarListener?.onRangeSelected(start.clone() as Calendar, day.clone() as Calendar)
                }
            }
        }
        // Rebinds every page so each cell's state follows the new selection.
        adapter.notifyDataSetChanged()
    }

    /**
     * Checked in order: days of a neighbouring month are hidden before any other test, and a
     * picked day outside the selectable bounds still shows as picked rather than disabled.
     */
    private fun stateOf(day: Calendar, month: Calendar): DayView.DayState {
        val start = startDate
        val end = endDate
        val min = selectableMin
        val max = selectableMax
        return when {
            // Only the month field is compared; a grid of 42 cells spans at most three consecutive
            // months, so the same month of another year never appears.
            day[Calendar.MONTH] != month[Calendar.MONTH] -> DayView.DayState.HIDDEN
            // Covers a start with no end yet, the first FREE_RANGE pick, and an end on the same
            // day, as every SINGLE pick sets.
            start != null && day == start && (end == null || end == start) -> DayView.DayState.START_END_SAME
            start != null && day == start -> DayView.DayState.START
            end != null && day == end -> DayView.DayState.END
            start != null && end != null && day.after(start) && day.before(end) -> DayView.DayState.MIDDLE
            (min != null && day.before(min)) || (max != null && day.after(max)) -> DayView.DayState.DISABLE
            else -> DayView.DayState.SELECTABLE
        }
    }

    private inner class MonthHolder(val page: LinearLayout, val days: List<DayView>) :
        RecyclerView.ViewHolder(page)

    private inner class MonthAdapter : RecyclerView.Adapter<MonthHolder>() {
        override fun getItemCount(): Int = months.size

        /**
         * Every page gets six rows of seven cells, enough for any month: a 31-day month whose 1st
         * is a Saturday needs 6 leading cells plus 31, so 37 cells in six rows.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthHolder {
            val page = LinearLayout(parent.context)
            page.orientation = LinearLayout.VERTICAL
            page.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.MATCH_PARENT
            )
            val header = LinearLayout(parent.context)
            for (name in CalendarUtils.getWeekdayNames(parent.context)) {
                val label = TextView(parent.context)
                label.text = name
                label.gravity = Gravity.CENTER
                header.addView(label, LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            }
            page.addView(header)
            val days = mutableListOf<DayView>()
            repeat(6) {
                val row = LinearLayout(parent.context)
                repeat(7) {
                    val dayView = DayView(parent.context)
                    row.addView(dayView, LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f))
                    days.add(dayView)
                }
                page.addView(row, LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
            }
            return MonthHolder(page, days)
        }

        override fun onBindViewHolder(holder: MonthHolder, position: Int) {
            val month = months[position]
            // The grid starts on the Sunday on or before the 1st, as the weekday names do.
            val day = month.clone() as Calendar
            // A 1st on a Wednesday, DAY_OF_WEEK 4, moves by SUNDAY (1) − 4 = −3 days.
            day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - month[Calendar.DAY_OF_WEEK])
            for (dayView in holder.days) {
                // Each cell gets its own clone, which the click lambda captures while day moves
                // on.
                val date = day.clone() as Calendar
                val state = stateOf(date, month)
                dayView.setDay(date, state)
                if (state == DayView.DayState.HIDDEN || state == DayView.DayState.DISABLE) {
                    dayView.setOnClickListener(null)
                    // Cleared after the listener because setOnClickListener makes a view clickable
                    // even when given null; holders are reused, so an earlier bind's listener must
                    // be dropped.
                    dayView.isClickable = false
                } else {
                    dayView.setOnClickListener { onDayClicked(date) }
                }
                day.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }

    private fun firstOfMonth(calendar: Calendar): Calendar =
        startOfDay(calendar).also { it[Calendar.DAY_OF_MONTH] = 1 }

    /**
     * Works on a clone, so the caller's Calendar is left unchanged.
     */
    private fun startOfDay(calendar: Calendar): Calendar =
        (calendar.clone() as Calendar).also {
            it[Calendar.HOUR_OF_DAY] = 0
            it[Calendar.MINUTE] = 0
            it[Calendar.SECOND] = 0
            it[Calendar.MILLISECOND] = 0
        }
}
