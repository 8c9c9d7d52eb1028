/*
 * Tells the list's diffing that two appointment slots are the same row when their ids match, and
 * that the row needs redrawing unless the two are fully equal.
 */
package com.evdedex.lpappointmentscheduler.adapters

import androidx.recyclerview.widget.DiffUtil
import com.evdedex.lpappointmentscheduler.models.AppointmentSlot

class AppointmentDiffCallback : DiffUtil.ItemCallback<AppointmentSlot>() {
    override fun areItemsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot): Boolean = oldItem.id == newItem.id
    override fun areContentsTheSame(oldItem: AppointmentSlot, newItem: AppointmentSlot): Boolean = oldItem == newItem
}
