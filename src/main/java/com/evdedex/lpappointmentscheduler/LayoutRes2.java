package com.evdedex.lpappointmentscheduler;

import com.tmi.selfcare.R;

/**
 * Layout resource ids of the appointment scheduler.
 */
public final class LayoutRes2 {
    public static final int appointment_label = R.layout.appointment_label;
    public static final int lp_appointment_item = R.layout.lp_appointment_item;
    public static final int lp_appointment_week = R.layout.lp_appointment_week;
}
