package com.evdedex.lpappointmentscheduler;

import com.tmi.selfcare.R;

public final class AppointmentStrings {
 /**
  * String resource ids used by the appointment scheduler.
  */
 public static final int appointmentStringA = R.string.lp_appointment_header_date_format;
 public static final int appointmentStringB = R.string.lp_appointment_week_date_format;
 public static final int appointmentStringC = R.string.lp_datepicker_confirm;
 public static final int appointmentStringD = R.string.lp_datepicker_close;
 /** Date format of the keys that group the slots by day. */
 public static final int availableDateFormat = R.string.lp_appointment_available_date_format;
 /** Format of a slot's start and end times. */
 public static final int timeFormat = R.string.lp_appointment_time_format;
}
