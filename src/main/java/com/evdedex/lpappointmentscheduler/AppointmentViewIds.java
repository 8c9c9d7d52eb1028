/*
 * Keeps the view ids of the appointment scheduler's layouts as constants, each equal to the app's
 * R.id value of the same name, for lookups with findViewById.
 */
package com.evdedex.lpappointmentscheduler;

import com.tmi.selfcare.R;

/**
 * View ids of the appointment scheduler's layouts.
 */
public final class AppointmentViewIds {
    public static final int appointment_item_title = R.id.appointment_item_title;
    public static final int appointment_item_icon = R.id.appointment_item_icon;
    public static final int appointment_item_subtitle = R.id.appointment_item_subtitle;
    public static final int appointment_item_detail = R.id.appointment_item_detail;
    public static final int appointment_item_flow = R.id.appointment_item_flow;
    /**
     * Ids prefixed week_ belong to the week calendar's layouts and those prefixed
     * appointment_item_ to a slot item; the prefix is the only grouping, since every member is a
     * plain int.
     */
    public static final int week_recycler_view = R.id.week_recycler_view;
    public static final int week_header_layout = R.id.week_header_layout;
    public static final int week_view = R.id.week_view;
    public static final int week_action_button = R.id.week_action_button;
    public static final int week_image_view = R.id.week_image_view;
    public static final int week_separator_view = R.id.week_separator_view;
    public static final int week_title_view = R.id.week_title_view;
    public static final int week_subtitle_view = R.id.week_subtitle_view;
    public static final int week_footer_view = R.id.week_footer_view;
    public static final int week_day_view = R.id.week_day_view;
}
