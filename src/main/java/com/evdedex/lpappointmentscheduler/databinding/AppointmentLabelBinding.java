/*
 * View binding for the appointment label layout: inflate creates the layout's view and bind wraps
 * it. Both labelView and valueView are set to that same root view, so the layout's root must be a
 * CustomTextView or the casts in bind throw ClassCastException.
 */
package com.evdedex.lpappointmentscheduler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpappointmentscheduler.AppointmentLayoutIds;
import com.evdedex.lp_structured_content.ui.customlayout.CustomTextView;

public final class AppointmentLabelBinding implements ViewBinding {

    @NonNull
    public final CustomTextView labelView;

    @NonNull
    public final CustomTextView valueView;

    public AppointmentLabelBinding(@NonNull CustomTextView labelView, @NonNull CustomTextView valueView) {
        this.labelView = labelView;

        this.valueView = valueView;
    }

    @Override
    @NonNull
    public CustomTextView getRoot() {
        return labelView;
    }

    @NonNull
    public static AppointmentLabelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        CustomTextView labelView = (CustomTextView) rootView;
        CustomTextView valueView = (CustomTextView) rootView;
        return new AppointmentLabelBinding(labelView, valueView);
    }

    @NonNull
    public static AppointmentLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is always inflated detached and added to parent only when attachToParent is
        // true, so a null parent with attachToParent true throws.
        View root = inflater.inflate(AppointmentLayoutIds.appointment_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
