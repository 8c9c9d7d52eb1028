/*
 * Lets a ViewModelProvider build an AppointmentSchedulerViewModel around the given
 * AppointmentInfo. A request for any class that AppointmentSchedulerViewModel cannot be assigned
 * to throws IllegalArgumentException.
 */
package com.evdedex.lpappointmentscheduler.models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

@Suppress("UNCHECKED_CAST")
class AppointmentSchedulerViewModelFactory(private val appointmentInfo: AppointmentInfo)  : ViewModelProvider.Factory{
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AppointmentSchedulerViewModel::class.java)) {
            return AppointmentSchedulerViewModel(appointmentInfo) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
