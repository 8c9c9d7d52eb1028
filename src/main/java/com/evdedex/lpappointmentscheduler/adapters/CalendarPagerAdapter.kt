/*
 * Builds one ViewPager page per week, filling each page's day views from that week's days and
 * making the active days tappable. Selection is shared across pages. selectedDateView holds the
 * highlighted day view, and selectDate moves the highlight and reports the day to the listener.
 * The first active day on page 0 is selected automatically once, guarded by
 * pendingInitialSelection, so re-creating page 0 does not select it again. getCount dereferences
 * appointmentInfo with !!, so it must be non-null whenever the pager asks for the count.
 */
package com.evdedex.lpappointmentscheduler.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.evdedex.lpappointmentscheduler.AppointmentLayoutIds
import com.evdedex.lpappointmentscheduler.databinding.CalendarWeekBinding
import com.evdedex.lpappointmentscheduler.models.AppointmentInfo
import com.evdedex.lpappointmentscheduler.models.Day
import com.evdedex.lpappointmentscheduler.views.LPAppointmentDateView
import com.evdedex.lpappointmentscheduler.views.OnDateSelectedListener

class CalendarPagerAdapter(
    private val context: Context,
    private val appointmentInfo: AppointmentInfo?,
    private val lpAppointmentWeekInterface: OnDateSelectedListener
) : PagerAdapter() {

    private val isRtl: Boolean = context.resources.getBoolean(AppointmentLayoutIds.isRtl)
    private var selectedDateView: LPAppointmentDateView? = null
    /**
     * Becomes false after the first automatic selection and is never set back.
     */
    private var pendingInitialSelection = true

    /**
     * Unhighlights the previous view before highlighting the new one, then notifies the listener.
     */
    private fun selectDate(date: Day, view: LPAppointmentDateView) {
        selectedDateView?.setActive(false)
        view.setActive(true)
        selectedDateView = view
        lpAppointmentWeekInterface.onDateSelected(date, view)
    }

    override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
        collection.removeView(view as View)
    }

    override fun getCount(): Int {
        return appointmentInfo!!.weeks.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // The page is inflated unattached and is added to the container below.
        val parentView = CalendarWeekBinding.inflate(LayoutInflater.from(context))
        val li = parentView.weekDaysLayout
        if (isRtl) {
            // Mirroring the row makes the days run right to left.
            li.rotationY = 180f
        }

        val week = appointmentInfo?.weeks?.get(position)
        week?.days?.forEachIndexed { index, day ->
            val view = li.getChildAt(index) as LPAppointmentDateView
            view.setDate(day)
            // Inactive days only get their text color and no click listener.
            if (!day.isActiveDay) {
                view.applyTextColor()
            } else {
                view.setClickListener(View.OnClickListener {
                    selectDate(day, view)
                })
                if (position == 0 && pendingInitialSelection) {
                    pendingInitialSelection = false
                    selectDate(day, view)
                } else if (view == selectedDateView) {
                    selectDate(day, view)
                }
            }
        }

        // The root view is returned as the page key, and isViewFromObject matches it by identity.
        container.addView(parentView.root)
        return parentView.root
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view === obj
    }

}
