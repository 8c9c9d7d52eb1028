/*
 * Host callbacks: receive a confirmed slot, dismiss the scheduler, and load a URL into an
 * ImageView.
 */
package com.evdedex.lpappointmentscheduler

import android.widget.ImageView
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

interface AppointmentSchedulerOperations {
    fun onAppointmentConfirmed(appointmentSlot: AppointmentSlot)
    fun close()
    fun loadImage(imageView: ImageView, url: String)
}
