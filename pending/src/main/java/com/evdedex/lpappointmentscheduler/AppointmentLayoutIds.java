package com.evdedex.lpappointmentscheduler;

public final class AppointmentLayoutIds {
 /**
  * Layout resource id used by the appointment scheduler.
  */
 public static final int appointmentLayoutId = 2131034142;
}
