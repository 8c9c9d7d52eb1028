/*
 * Points the scheduler's color names at the app's color resources, which callers resolve with
 * ContextCompat.getColor; most of them come from the date picker's lp_datepicker_ palette.
 */
package com.evdedex.lpappointmentscheduler;

import com.tmi.selfcare.R;

/**
 * Color resource ids of the appointment slot list and the week calendar.
 */
public final class AppColors {
    public static final int backgroundColor = R.color.lp_appointment_background;
    public static final int textColor = R.color.lp_datepicker_day_text;
    public static final int subtitleColor = R.color.lp_appointment_subtitle_text;
    public static final int inactiveTextColor = R.color.lp_datepicker_disabled_text;
    public static final int selectedBackgroundColor = R.color.lp_datepicker_selected_background;
    public static final int selectedTextColor = R.color.lp_datepicker_selected_text;
    /**
     * Same resource as selectedTextColor, so a selected item's subtitle and its text always share
     * one color.
     */
    public static final int selectedSubtitleColor = R.color.lp_datepicker_selected_text;
}
