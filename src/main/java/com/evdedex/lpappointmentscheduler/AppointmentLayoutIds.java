package com.evdedex.lpappointmentscheduler;

import com.tmi.selfcare.R;

public final class AppointmentLayoutIds {
 /**
  * Layout resource id used by the appointment scheduler.
  */
 public static final int appointmentLayoutId = R.layout.lp_appointment_week;
 /**
  * Bool resource: true where the layout runs right to left.
  */
 public static final int isRtl = R.bool.lp_appointment_is_rtl;

 /**
  * Layout resource ids of the appointment scheduler.
  */
 public static final int appointment_label = R.layout.appointment_label;
 public static final int lp_appointment_item = R.layout.lp_appointment_item;
 public static final int lp_appointment_week = R.layout.lp_appointment_week;
}
