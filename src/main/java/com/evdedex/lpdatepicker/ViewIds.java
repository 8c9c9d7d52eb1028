/*
 * Holds the date picker calendar screen's view ids as constants, under camelCase names for the
 * app's snake_case R.id values.
 */
package com.evdedex.lpdatepicker;

import com.tmi.selfcare.R;

/**
 * View ids of the date picker's calendar screen (CalendarViewBinding).
 */
public final class ViewIds {
    /**
     * calendar_view, confirm_button and icon_end are also ids ActivityDatePickerBinding looks up;
     * findViewById with such a constant finds whichever view has that id under the root it
     * searches from.
     */
    public static final int topLayout = R.id.top_layout;
    public static final int confirmButton = R.id.confirm_button;
    public static final int calendarView = R.id.calendar_view;
    public static final int startLayout = R.id.start_layout;
    public static final int endLayout = R.id.end_layout;
    public static final int rangeLayout = R.id.range_layout;
    public static final int separatorOne = R.id.separator_one;
    public static final int separatorTwo = R.id.separator_two;
    public static final int contentGuideline = R.id.content_guideline;
    public static final int iconStart = R.id.icon_start;
    public static final int iconEnd = R.id.icon_end;
    public static final int iconNext = R.id.icon_next;
    public static final int iconPrevious = R.id.icon_previous;
    public static final int monthSpinner = R.id.month_spinner;
    public static final int yearSpinner = R.id.year_spinner;
    public static final int titleText = R.id.title_text;
    public static final int startDateText = R.id.start_date_text;
    public static final int endDateText = R.id.end_date_text;
    public static final int hintText = R.id.hint_text;
    public static final int errorText = R.id.error_text;
    public static final int bottomGuideline = R.id.bottom_guideline;
}
