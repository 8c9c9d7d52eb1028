/*
 * Holds a second ordinal-indexed case table for CalendarConfig.SelectionType that numbers
 * FREE_RANGE 1, SINGLE 2 and FIXED_RANGE 3.
 */
package com.evdedex.lpdatepicker.calendar.views;

import com.evdedex.lpdatepicker.calendar.models.CalendarConfig;

public final class SelectionTypeMapOrder {
    // Case index for each selection type, used by a second switch over CalendarConfig.SelectionType
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType = new int[CalendarConfig.SelectionType.values().length];

    static {
        // These numbers are independent of SelectionTypeMap, where FREE_RANGE gets 3, so the two
        // tables can't be swapped.
        $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType[CalendarConfig.SelectionType.FREE_RANGE.ordinal()] = 1;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType[CalendarConfig.SelectionType.SINGLE.ordinal()] = 2;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType[CalendarConfig.SelectionType.FIXED_RANGE.ordinal()] = 3;
    }
}
