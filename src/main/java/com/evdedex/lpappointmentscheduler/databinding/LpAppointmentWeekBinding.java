/*
 * View binding for the appointment week layout, holding its recycler view, header, week and
 * week-day views, action button, image, separator and three text views. bind looks up the ten
 * child views by id in a fixed order and stops at the first one missing, throwing with that view's
 * resource name. The root itself is cast to ConstraintLayout and stored as both root and
 * contentLayout. inflate creates the layout detached and then delegates to bind, so every binding
 * it returns has all fields non-null.
 */
package com.evdedex.lpappointmentscheduler.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpappointmentscheduler.AppointmentViewIds;
import com.evdedex.lpappointmentscheduler.AppointmentLayoutIds;
import com.evdedex.lp_structured_content.ui.customlayout.CustomButton;
import com.evdedex.lp_structured_content.ui.customlayout.CustomTextView;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekDayView;
import com.evdedex.lpappointmentscheduler.views.LPAppointmentWeekView;

public final class LpAppointmentWeekBinding implements ViewBinding {

    /**
     * root and contentLayout are both taken from the same rootView cast in bind, so they are the
     * same object.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final CustomButton actionButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CustomTextView footerView;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * separatorView is typed as a plain View, so any view class carrying that id satisfies bind.
     */
    @NonNull
    public final View separatorView;

    @NonNull
    public final CustomTextView subtitleView;

    @NonNull
    public final CustomTextView titleView;

    @NonNull
    public final LPAppointmentWeekDayView weekDayView;

    @NonNull
    public final LPAppointmentWeekView weekView;

    /**
     * The parameters come in bind's lookup order rather than field order, so a new view must go in
     * the same position in both this constructor and the call in bind.
     */
    public LpAppointmentWeekBinding(
            @NonNull ConstraintLayout root,
            @NonNull RecyclerView recyclerView,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ConstraintLayout contentLayout,
            @NonNull LPAppointmentWeekView weekView,
            @NonNull CustomButton actionButton,
            @NonNull ImageView imageView,
            @NonNull View separatorView,
            @NonNull CustomTextView titleView,
            @NonNull CustomTextView subtitleView,
            @NonNull CustomTextView footerView,
            @NonNull LPAppointmentWeekDayView weekDayView
    ) {
        this.root = root;

        this.actionButton = actionButton;

        this.contentLayout = contentLayout;

        this.footerView = footerView;

        this.headerLayout = headerLayout;

        this.imageView = imageView;

        this.recyclerView = recyclerView;

        this.separatorView = separatorView;

        this.subtitleView = subtitleView;

        this.titleView = titleView;

        this.weekDayView = weekDayView;

        this.weekView = weekView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LpAppointmentWeekBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress: it is overwritten just before each findViewById, so
        // when a lookup returns null, id is left pointing at the view that failed.
        int id = AppointmentViewIds.week_recycler_view;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = AppointmentViewIds.week_header_layout;
            ConstraintLayout headerLayout = rootView.findViewById(id);
            if (headerLayout != null) {
                // The root cast sits between the header and week lookups, so a root that is not a
                // ConstraintLayout throws ClassCastException once the first two children are
                // found.
                ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                id = AppointmentViewIds.week_view;
                LPAppointmentWeekView weekView = rootView.findViewById(id);
                if (weekView != null) {
                    id = AppointmentViewIds.week_action_button;
                    CustomButton actionButton = rootView.findViewById(id);
                    if (actionButton != null) {
                        id = AppointmentViewIds.week_image_view;
                        ImageView imageView = rootView.findViewById(id);
                        if (imageView != null) {
                            id = AppointmentViewIds.week_separator_view;
                            View separatorView = rootView.findViewById(id);
                            if (separatorView != null) {
                                id = AppointmentViewIds.week_title_view;
                                CustomTextView titleView = rootView.findViewById(id);
                                if (titleView != null) {
                                    id = AppointmentViewIds.week_subtitle_view;
                                    CustomTextView subtitleView = rootView.findViewById(id);
                                    if (subtitleView != null) {
                                        id = AppointmentViewIds.week_footer_view;
                                        CustomTextView footerView = rootView.findViewById(id);
                                        if (footerView != null) {
                                            id = AppointmentViewIds.week_day_view;
                                            LPAppointmentWeekDayView weekDayView = rootView.findViewById(id);
                                            if (weekDayView != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root is cast again here for the root field.
                                                return new LpAppointmentWeekBinding((ConstraintLayout) rootView, recyclerView, headerLayout, contentLayout, weekView, actionButton, imageView, separatorView, titleView, subtitleView, footerView, weekDayView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if the footer is missing, id is week_footer_view here and its resource name
        // goes into the message; the lookups after it are never made.
        String resName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    @NonNull
    public static LpAppointmentWeekBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppointmentLayoutIds.lp_appointment_week, parent, false);
        // A null parent with attachToParent true throws here; pass false to inflate without a
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
