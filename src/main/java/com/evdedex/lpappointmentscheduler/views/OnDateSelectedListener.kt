package com.evdedex.lpappointmentscheduler.views

import com.evdedex.lpappointmentscheduler.models.Day

/**
 * Told when the consumer taps an active day of the week calendar.
 */
interface OnDateSelectedListener {
    fun onDateSelected(date: Day, view: LPAppointmentDateView)
}
