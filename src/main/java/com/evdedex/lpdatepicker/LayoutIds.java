package com.evdedex.lpdatepicker;

import com.tmi.selfcare.R;

/**
 * Layout resource id of the date picker's calendar screen (CalendarViewBinding).
 */
public final class LayoutIds {
    /**
     * Must be the layout that holds the views with the ViewIds ids.
     */
    public static final int layoutRes = R.layout.lp_calendar_view;
}
