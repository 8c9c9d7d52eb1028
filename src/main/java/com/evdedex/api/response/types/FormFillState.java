/*
 * Lists survey form fill states. parse turns empty or null text into EMPTY and otherwise needs an
 * exact, case-sensitive constant name.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

public enum FormFillState {
    FILLED,
    PARTIALLY_FILLED,
    SKIPPED,
    EMPTY;

    public static FormFillState[] allValues() {
        return new FormFillState[]{
          FormFillState.FILLED,
          FormFillState.PARTIALLY_FILLED,
          FormFillState.SKIPPED,
          FormFillState.EMPTY
        };
    }

    public static FormFillState parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return FormFillState.EMPTY;
        }

        // valueOf throws IllegalArgumentException for text that is not an exact name, so "skipped"
        // throws, while "SKIPPED" parses.
        return FormFillState.valueOf(value);
    }
}
