package com.evdedex.lpappointmentscheduler;

public final class AppointmentDrawableIds {
 /**
  * Drawable resource id used by the appointment scheduler.
  */
 public static final int appointmentDrawableId = 2131231018;
}
