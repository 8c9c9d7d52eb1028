package com.evdedex.lpdatepicker.calendar.views;

public final class RangeBoundaryMap {
    // Case index for each RangeBoundary constant, used by switches over RangeBoundary
    public static final int[] $SwitchMap$com$evdedex$lpdatepicker$calendar$views$RangeBoundary = new int[RangeBoundary.values().length];

    static {
        // START maps to case 1 and END to case 2; any other RangeBoundary constant reads 0 and
        // hits the default branch.
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$RangeBoundary[RangeBoundary.START.ordinal()] = 1;
        $SwitchMap$com$evdedex$lpdatepicker$calendar$views$RangeBoundary[RangeBoundary.END.ordinal()] = 2;
    }
}
