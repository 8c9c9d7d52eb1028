/*
 * Wraps the inflated calendar_week layout so callers reach its root LinearLayout as a typed field;
 * inflate is the only way to get one, as the constructor is private.
 */
package com.evdedex.lpappointmentscheduler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tmi.selfcare.R;

/**
 * One page of the week calendar (calendar_week.xml): a row of seven LPAppointmentDateViews.
 */
public final class CalendarWeekBinding implements ViewBinding {

    @NonNull
    public final LinearLayout weekDaysLayout;

    private CalendarWeekBinding(@NonNull LinearLayout weekDaysLayout) {
        this.weekDaysLayout = weekDaysLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return weekDaysLayout;
    }

    @NonNull
    public static CalendarWeekBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent, so the root gets no layout params here; the caller sets them
        // when adding it, and a root other than a LinearLayout fails the cast below.
        View root = inflater.inflate(R.layout.calendar_week, null, false);
        return new CalendarWeekBinding((LinearLayout) root);
    }
}
