package com.evdedex.lpdatepicker;

public final class SelectionModeMap {
    // Case index for each SelectionMode constant, used by switches over SelectionMode
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$SelectionMode = new int[SelectionMode.values().length];

    static {
        // Only RANGE gets a case index; every other SelectionMode keeps 0 and falls to the default
        // branch of the switch.
        $SwitchMap$com$evdedex$lpdatepicker$SelectionMode[SelectionMode.RANGE.ordinal()] = 1;
    }
}
