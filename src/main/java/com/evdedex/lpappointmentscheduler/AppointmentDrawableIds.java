/*
 * Exposes the lp_appointment_close drawable resource id as a constant.
 */
package com.evdedex.lpappointmentscheduler;

import com.tmi.selfcare.R;

public final class AppointmentDrawableIds {
 public static final int appointmentDrawableId = R.drawable.lp_appointment_close;
}
