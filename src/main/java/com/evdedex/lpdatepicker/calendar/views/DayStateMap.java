/*
 * Builds two lookup tables from each DayView.DayState ordinal to a small case number, filled once
 * by the static initializer when the class loads. The first table numbers seven states from 1 to
 * 7. The second numbers only START_END_SAME, START and END, in a different order.
 */
package com.evdedex.lpdatepicker.calendar.views;

public final class DayStateMap {
    // Case indexes for each DayView.DayState constant, one table per switch over DayView.DayState
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState = new int[DayView.DayState.values().length];
    /**
     * Left unassigned here and created in the static block below, after the first table is filled;
     * because it is final, it must be assigned exactly once there.
     */
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState$;

    static {
        DayView.DayState start = DayView.DayState.START;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[start.ordinal()] = 1;
        DayView.DayState end = DayView.DayState.END;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[end.ordinal()] = 2;
        DayView.DayState startEndSame = DayView.DayState.START_END_SAME;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[startEndSame.ordinal()] = 3;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[DayView.DayState.HIDDEN.ordinal()] = 4;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[DayView.DayState.SELECTABLE.ordinal()] = 5;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[DayView.DayState.DISABLE.ordinal()] = 6;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState[DayView.DayState.MIDDLE.ordinal()] = 7;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState$ = new int[DayView.DayState.values().length];
        // States not set in this table, such as MIDDLE, keep the int default 0, which equals none
        // of the numbers 1 to 3. START gives 1 in the first table but 2 here, so the two tables
        // can't be swapped.
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState$[startEndSame.ordinal()] = 1;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState$[start.ordinal()] = 2;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$DayView$DayState$[end.ordinal()] = 3;
    }
}
