package com.evdedex.lpappointmentscheduler;

public final class AppointmentStrings {
 /**
  * String resource ids used by the appointment scheduler.
  */
 public static final int appointmentStringA = 2131952040;
 public static final int appointmentStringB = 2131952046;
 public static final int appointmentStringC = 2131952047;
 public static final int appointmentStringD = 2131952048;
}
