/*
 * Receives the AppointmentSlot the user selects.
 */
package com.evdedex.lpappointmentscheduler

import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

interface AppointmentSelectionListener {
    fun onAppointmentSelected(selectedSlot: AppointmentSlot)
}
