/*
 * View binding for the appointment item layout. bind looks up the title, icon, subtitle, detail
 * and flow views by id and fails fast if any is absent; inflate creates the layout and delegates
 * to bind. The root view is cast to ConstraintLayout and stored twice, as root and as
 * contentLayout, so both fields refer to the same view.
 */
package com.evdedex.lpappointmentscheduler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpappointmentscheduler.AppointmentViewIds;
import com.evdedex.lpappointmentscheduler.AppointmentLayoutIds;
import com.evdedex.lp_structured_content.ui.customlayout.CustomTextView;

public final class LpAppointmentItemBinding implements ViewBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomTextView detailView;

    @NonNull
    public final Flow flow;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final CustomTextView subtitleView;

    @NonNull
    public final CustomTextView titleView;

    /**
     * The parameter order differs from the field declaration order, and bind passes its arguments
     * in this constructor's order.
     */
    public LpAppointmentItemBinding(
            @NonNull ConstraintLayout root,
            @NonNull CustomTextView titleView,
            @NonNull ImageView iconView,
            @NonNull CustomTextView subtitleView,
            @NonNull CustomTextView detailView,
            @NonNull ConstraintLayout contentLayout,
            @NonNull Flow flow
    ) {
        this.root = root;

        this.titleView = titleView;

        this.iconView = iconView;

        this.subtitleView = subtitleView;

        this.detailView = detailView;

        this.contentLayout = contentLayout;

        this.flow = flow;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LpAppointmentItemBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so when a lookup returns null, id still holds that
        // view's id and the exception after the nested checks names the first missing view.
        int id = AppointmentViewIds.appointment_item_title;
        CustomTextView titleView = rootView.findViewById(id);
        if (titleView != null) {
            id = AppointmentViewIds.appointment_item_icon;
            ImageView iconView = rootView.findViewById(id);
            if (iconView != null) {
                id = AppointmentViewIds.appointment_item_subtitle;
                CustomTextView subtitleView = rootView.findViewById(id);
                if (subtitleView != null) {
                    id = AppointmentViewIds.appointment_item_detail;
                    CustomTextView detailView = rootView.findViewById(id);
                    if (detailView != null) {
                        // This cast runs before the flow lookup, so a root that is not a
                        // ConstraintLayout throws ClassCastException here instead of the
                        // missing-view exception.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        id = AppointmentViewIds.appointment_item_flow;
                        Flow flow = rootView.findViewById(id);
                        if (flow != null) {
                            return new LpAppointmentItemBinding((ConstraintLayout) rootView, titleView, iconView, subtitleView, detailView, contentLayout, flow);
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, with the icon missing, id is
        // appointment_item_icon and its resource name appears in the message.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static LpAppointmentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added to parent only if attachToParent is true, which
        // then requires a non-null parent.
        View root = inflater.inflate(AppointmentLayoutIds.lp_appointment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
