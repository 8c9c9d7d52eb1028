/*
 * Maps each CalendarConfig.SelectionType ordinal to a case number in a table filled when the class
 * loads: SINGLE to 1, FIXED_RANGE to 2 and FREE_RANGE to 3.
 */
package com.evdedex.lpdatepicker.calendar.views;

import com.evdedex.lpdatepicker.calendar.models.CalendarConfig;

public final class SelectionTypeMap {
    // Case index for each selection type, used by switches over CalendarConfig.SelectionType
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType = new int[CalendarConfig.SelectionType.values().length];

    static {
        // Each slot is indexed by its constant's ordinal(), so the table stays right if the enum's
        // constants are reordered.
        $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType[CalendarConfig.SelectionType.SINGLE.ordinal()] = 1;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType[CalendarConfig.SelectionType.FIXED_RANGE.ordinal()] = 2;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$models$CalendarConfig$SelectionType[CalendarConfig.SelectionType.FREE_RANGE.ordinal()] = 3;
    }
}
