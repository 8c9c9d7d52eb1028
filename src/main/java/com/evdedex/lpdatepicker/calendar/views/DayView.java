package com.evdedex.lpdatepicker.calendar.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.evdedex.lpdatepicker.ColorIds;
import com.tmi.selfcare.R;

import java.util.Calendar;

/**
 * One day cell of the month grid; its look follows its DayState.
 */
public class DayView extends AppCompatTextView {

    public enum DayState {
        /** A day of the previous or next month: not shown. */
        HIDDEN,
        SELECTABLE,
        /** Outside the selectable range. */
        DISABLE,
        START,
        END,
        /** Between the start and the end of the selection. */
        MIDDLE,
        /** Start and end on this day, or only the start chosen so far. */
        START_END_SAME
    }

    /**
     * SELECTABLE until the first setDay.
     */
    private DayState state = DayState.SELECTABLE;

    public DayView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public DayState getState() {
        return state;
    }

    public void setDay(Calendar date, DayState state) {
        this.state = state;
        Context context = getContext();
        // Every call first resets visibility, text, background, text color and enabled state, so a
        // reused cell keeps nothing from its last state.
        setVisibility(View.VISIBLE);
        setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
        setBackgroundColor(0);
        setTextColor(ContextCompat.getColor(context, R.color.lp_datepicker_day_text));
        setEnabled(true);
        switch (DayStateMap.$SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[state.ordinal()]) {
            case 1:
            case 2:
            case 3:
                setBackgroundColor(ContextCompat.getColor(context, ColorIds.primaryColor));
                setTextColor(ContextCompat.getColor(context, R.color.lp_datepicker_selected_text));
                break;
            case 4:
                // INVISIBLE, unlike GONE, keeps the cell's space, so the other cells of the row
                // stay in their columns.
                setText("");
                setVisibility(View.INVISIBLE);
                setEnabled(false);
                break;
            case 6:
                setTextColor(ContextCompat.getColor(context, R.color.lp_datepicker_disabled_text));
                setEnabled(false);
                break;
            case 7:
                setBackgroundColor(ContextCompat.getColor(context, ColorIds.secondaryColor));
                break;
            default:
                break;
        }
    }
}
