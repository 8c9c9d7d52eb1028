/*
 * Forwards CalendarView day selections to a DateChangeHandler with the sourceId fixed at
 * construction, so one handler can serve several calendars.
 */
package ie.evmeto.generated.callback;

import android.widget.CalendarView;

public final class DateChangeListener implements CalendarView.OnDateChangeListener {
    public final DateChangeHandler handler;
    public final int sourceId;
    public DateChangeListener(DateChangeHandler handler,
            int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onSelectedDayChange(CalendarView arg0, int arg1, int arg2, int arg3) {
        // Year, month and day pass through unchanged, so month keeps CalendarView's zero-based
        // range of 0 to 11.
        this.handler.handleDateChange(this.sourceId, arg0, arg1, arg2, arg3);
    }

    public interface DateChangeHandler {
        void handleDateChange(int sourceId, CalendarView view, int year, int month, int dayOfMonth);
    }
}
