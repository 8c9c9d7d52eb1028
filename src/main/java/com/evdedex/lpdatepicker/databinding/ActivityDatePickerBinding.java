/*
 * Binds the date picker screen's layout to typed fields: inflate loads activity_date_picker, and
 * bind looks up twelve views by id under the root and hands them to the private constructor. A
 * layout lacking any of those ids fails at bind time with that id's resource name, rather than
 * later when a field is used.
 */
package com.evdedex.lpdatepicker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evdedex.lpdatepicker.calendar.views.LPDateRangeCalendarView;
import com.tmi.selfcare.R;

/**
 * View binding for the date picker screen (activity_date_picker.xml).
 */
public final class ActivityDatePickerBinding implements ViewBinding {

    /**
     * Exposed only through getRoot, the view to add to the screen or pass to setContentView.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final Spinner spMonth;

    @NonNull
    public final Spinner spYear;

    @NonNull
    public final LPDateRangeCalendarView calendarView;

    @NonNull
    public final LinearLayout bottomWrapper;

    @NonNull
    public final TextView tvStartDate;

    @NonNull
    public final TextView tvStartDayOfWeek;

    @NonNull
    public final ImageView imgArrow;

    @NonNull
    public final TextView tvEndDate;

    @NonNull
    public final TextView tvEndDayOfWeek;

    @NonNull
    public final Button confirmButton;

    /**
     * Reached only from bind once every lookup succeeded, so none of the fields is null.
     */
    private ActivityDatePickerBinding(@NonNull LinearLayout rootView, @NonNull TextView tvHeader,
            @NonNull ImageView iconEnd, @NonNull Spinner spMonth, @NonNull Spinner spYear,
            @NonNull LPDateRangeCalendarView calendarView, @NonNull LinearLayout bottomWrapper,
            @NonNull TextView tvStartDate, @NonNull TextView tvStartDayOfWeek,
            @NonNull ImageView imgArrow, @NonNull TextView tvEndDate,
            @NonNull TextView tvEndDayOfWeek, @NonNull Button confirmButton) {
        this.rootView = rootView;
        this.tvHeader = tvHeader;
        this.iconEnd = iconEnd;
        this.spMonth = spMonth;
        this.spYear = spYear;
        this.calendarView = calendarView;
        this.bottomWrapper = bottomWrapper;
        this.tvStartDate = tvStartDate;
        this.tvStartDayOfWeek = tvStartDayOfWeek;
        this.imgArrow = imgArrow;
        this.tvEndDate = tvEndDate;
        this.tvEndDayOfWeek = tvEndDayOfWeek;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDatePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent only so the inflater can build the root's layout params; the root is
        // then added by hand when attachToParent is true, and a null parent with true throws on
        // addView.
        View root = inflater.inflate(R.layout.activity_date_picker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDatePickerBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so after a break it names the view that was not
        // found.
        int id;
        // The labeled block lets each failed lookup jump past the constructor call straight to the
        // one throw below.
        missingId: {
            id = R.id.tv_header;
            // Each lookup assumes its view's class; a view of another class under the id throws
            // ClassCastException instead of the missing-id error.
            TextView tvHeader = rootView.findViewById(id);
            if (tvHeader == null) {
                break missingId;
            }

            id = R.id.icon_end;
            ImageView iconEnd = rootView.findViewById(id);
            if (iconEnd == null) {
                break missingId;
            }

            id = R.id.sp_month;
            Spinner spMonth = rootView.findViewById(id);
            if (spMonth == null) {
                break missingId;
            }

            id = R.id.sp_year;
            Spinner spYear = rootView.findViewById(id);
            if (spYear == null) {
                break missingId;
            }

            id = R.id.calendar_view;
            LPDateRangeCalendarView calendarView = rootView.findViewById(id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.bottom_wrapper;
            LinearLayout bottomWrapper = rootView.findViewById(id);
            if (bottomWrapper == null) {
                break missingId;
            }

            id = R.id.tv_start_date;
            TextView tvStartDate = rootView.findViewById(id);
            if (tvStartDate == null) {
                break missingId;
            }

            id = R.id.tv_start_day_of_week;
            TextView tvStartDayOfWeek = rootView.findViewById(id);
            if (tvStartDayOfWeek == null) {
                break missingId;
            }

            id = R.id.img_arrow;
            ImageView imgArrow = rootView.findViewById(id);
            if (imgArrow == null) {
                break missingId;
            }

            id = R.id.tv_end_date;
            TextView tvEndDate = rootView.findViewById(id);
            if (tvEndDate == null) {
                break missingId;
            }

            id = R.id.tv_end_day_of_week;
            TextView tvEndDayOfWeek = rootView.findViewById(id);
            if (tvEndDayOfWeek == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a LinearLayout.
            return new ActivityDatePickerBinding((LinearLayout) rootView, tvHeader, iconEnd, spMonth,
                    spYear, calendarView, bottomWrapper, tvStartDate, tvStartDayOfWeek, imgArrow,
                    tvEndDate, tvEndDayOfWeek, confirmButton);
        }
        // getResourceName gives the full package:id/name form of the missing id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
