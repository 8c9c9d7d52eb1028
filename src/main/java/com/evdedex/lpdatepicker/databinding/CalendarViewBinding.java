/*
 * Binds the calendar layout's views to typed final fields so callers reach them without their own
 * lookups. Either inflate overload inflates the layout, optionally adds it to a parent, and hands
 * the root to bind. bind looks up each child by id in a fixed order and builds the object through
 * the constructor. The first view that can't be found stops the lookup and is reported by resource
 * name in a NullPointerException, so a binding either has every field set or is never created.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.LayoutIds;
import com.evdedex.lpdatepicker.ViewIds;
import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;
import com.evdedex.lp_structured_content.ui.customlayout.CustomButton;
import com.evdedex.lp_structured_content.ui.customlayout.CustomTextView;

public final class CalendarViewBinding implements ViewBinding {

    /**
     * Root of the inflated layout; bind casts the view it is given to ConstraintLayout, so a
     * layout whose root is another type throws ClassCastException there.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CustomButton confirmButton;

    @NonNull
    public final LPDateRangeCalendarView calendarView;

    @NonNull
    public final ConstraintLayout startLayout;

    @NonNull
    public final ConstraintLayout endLayout;

    @NonNull
    public final ConstraintLayout rangeLayout;

    @NonNull
    public final View separatorOne;

    @NonNull
    public final View separatorTwo;

    @NonNull
    public final Guideline contentGuideline;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final ImageView iconNext;

    @NonNull
    public final ImageView iconPrevious;

    @NonNull
    public final Spinner monthSpinner;

    @NonNull
    public final Spinner yearSpinner;

    @NonNull
    public final CustomTextView titleText;

    @NonNull
    public final CustomTextView startDateText;

    @NonNull
    public final CustomTextView endDateText;

    @NonNull
    public final CustomTextView hintText;

    @NonNull
    public final CustomTextView errorText;

    @NonNull
    public final Guideline bottomGuideline;

    @NonNull
    public final ConstraintLayout topLayout;

    /**
     * Parameter order differs from the field order above, with topLayout second here. bind passes
     * its arguments in this order, so adding or moving a view means changing both together;
     * several parameters share a type, so a swap would still compile.
     */
    public CalendarViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout topLayout,
            @NonNull CustomButton confirmButton, @NonNull LPDateRangeCalendarView calendarView,
            @NonNull ConstraintLayout startLayout, @NonNull ConstraintLayout endLayout,
            @NonNull ConstraintLayout rangeLayout, @NonNull View separatorOne,
            @NonNull View separatorTwo, @NonNull Guideline contentGuideline,
            @NonNull ImageView iconStart, @NonNull ImageView iconEnd, @NonNull ImageView iconNext,
            @NonNull ImageView iconPrevious, @NonNull Spinner monthSpinner,
            @NonNull Spinner yearSpinner, @NonNull CustomTextView titleText,
            @NonNull CustomTextView startDateText, @NonNull CustomTextView endDateText,
            @NonNull CustomTextView hintText, @NonNull CustomTextView errorText,
            @NonNull Guideline bottomGuideline) {
        this.rootView = rootView;
        this.topLayout = topLayout;
        this.confirmButton = confirmButton;
        this.calendarView = calendarView;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.rangeLayout = rangeLayout;
        this.separatorOne = separatorOne;
        this.separatorTwo = separatorTwo;
        this.contentGuideline = contentGuideline;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.iconNext = iconNext;
        this.iconPrevious = iconPrevious;
        this.monthSpinner = monthSpinner;
        this.yearSpinner = yearSpinner;
        this.titleText = titleText;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.hintText = hintText;
        this.errorText = errorText;
        this.bottomGuideline = bottomGuideline;
    }

    /**
     * Returns the narrower ConstraintLayout type, which a covariant override allows, so callers
     * need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater can't turn the root's layout attributes into layout params, and
     * the result stays unattached until the caller adds it.
     */
    @NonNull
    public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach false and adds the root by hand below, so bind receives the
        // layout root itself; passing parent still lets the inflater build layout params suited to
        // it.
        View root = inflater.inflate(LayoutIds.layoutRes, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CalendarViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by resource name
        int id;
        // Labeled block: each missing view breaks out with id still holding that view's id,
        // skipping the constructor and landing on the error path after the block. The return
        // inside is the only way to leave with a binding.
        missingId: {
            id = ViewIds.topLayout;
            ConstraintLayout topLayout = rootView.findViewById(id);
            if (topLayout == null) {
                break missingId;
            }

            id = ViewIds.confirmButton;
            // The lookup result is cast to the declared local type, so a view with the right id
            // but the wrong class throws ClassCastException here rather than being reported as
            // missing.
            CustomButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ViewIds.calendarView;
            LPDateRangeCalendarView calendarView = rootView.findViewById(id);
            if (calendarView == null) {
                break missingId;
            }

            id = ViewIds.startLayout;
            ConstraintLayout startLayout = rootView.findViewById(id);
            if (startLayout == null) {
                break missingId;
            }

            id = ViewIds.endLayout;
            ConstraintLayout endLayout = rootView.findViewById(id);
            if (endLayout == null) {
                break missingId;
            }

            id = ViewIds.rangeLayout;
            ConstraintLayout rangeLayout = rootView.findViewById(id);
            if (rangeLayout == null) {
                break missingId;
            }

            id = ViewIds.separatorOne;
            View separatorOne = rootView.findViewById(id);
            if (separatorOne == null) {
                break missingId;
            }

            id = ViewIds.separatorTwo;
            View separatorTwo = rootView.findViewById(id);
            if (separatorTwo == null) {
                break missingId;
            }

            id = ViewIds.contentGuideline;
            Guideline contentGuideline = rootView.findViewById(id);
            if (contentGuideline == null) {
                break missingId;
            }

            id = ViewIds.iconStart;
            ImageView iconStart = rootView.findViewById(id);
            if (iconStart == null) {
                break missingId;
            }

            id = ViewIds.iconEnd;
            ImageView iconEnd = rootView.findViewById(id);
            if (iconEnd == null) {
                break missingId;
            }

            id = ViewIds.iconNext;
            ImageView iconNext = rootView.findViewById(id);
            if (iconNext == null) {
                break missingId;
            }

            id = ViewIds.iconPrevious;
            ImageView iconPrevious = rootView.findViewById(id);
            if (iconPrevious == null) {
                break missingId;
            }

            id = ViewIds.monthSpinner;
            Spinner monthSpinner = rootView.findViewById(id);
            if (monthSpinner == null) {
                break missingId;
            }

            id = ViewIds.yearSpinner;
            Spinner yearSpinner = rootView.findViewById(id);
            if (yearSpinner == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            CustomTextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.startDateText;
            CustomTextView startDateText = rootView.findViewById(id);
            if (startDateText == null) {
                break missingId;
            }

            id = ViewIds.endDateText;
            CustomTextView endDateText = rootView.findViewById(id);
            if (endDateText == null) {
                break missingId;
            }

            // Views are checked in the order written, so only the first missing one is reported;
            // if hintText and errorText are both absent, the message names hintText's id.
            id = ViewIds.hintText;
            CustomTextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.errorText;
            CustomTextView errorText = rootView.findViewById(id);
            if (errorText == null) {
                break missingId;
            }

            id = ViewIds.bottomGuideline;
            Guideline bottomGuideline = rootView.findViewById(id);
            if (bottomGuideline == null) {
                break missingId;
            }

            // Reached only when all twenty-one child lookups succeeded; rootView itself is never
            // looked up, only cast.
            return new CalendarViewBinding((ConstraintLayout) rootView, topLayout, confirmButton,
                    calendarView, startLayout, endLayout, rangeLayout, separatorOne, separatorTwo,
                    contentGuideline, iconStart, iconEnd, iconNext, iconPrevious, monthSpinner,
                    yearSpinner, titleText, startDateText, endDateText, hintText, errorText,
                    bottomGuideline);
        }
        // getResourceName turns the int id into a full resource name for the message; if the id is
        // unknown to these resources, it throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Fails at bind time instead of leaving null in a @NonNull field to surface later when
        // that field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
