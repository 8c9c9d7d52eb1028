/*
 * Lists dialog kinds and parses them from text. It tries an exact name match first, then a
 * case-insensitive one, and falls back to MAIN for empty or unknown input.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

public enum DialogType {
    MAIN,
    POST_SURVEY,
    AGENT,
    OTHER;

    private final static String TAG = "DialogType";

    public static DialogType[] allValues() {
        return new DialogType[] {
                MAIN,
                POST_SURVEY,
                AGENT,
                OTHER
        };
    }

    public static DialogType parse(String value) {
        DialogType result = DialogType.MAIN;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        // valueOf needs the exact constant name. When it fails, an error is logged and the
        // case-insensitive loop below is tried.
        try {
            result = DialogType.valueOf(value);
            return result;
        } catch (Exception e) {
            Logger.INSTANCE.error(TAG, ErrorCode.ERR_00000060,"Failed to parse DialogType from string: " + value, e);
        }

        // Most strict compare has failed; try to find the first case-insensitive match
        for (DialogType dialogType : DialogType.values()) {
            // "post_survey" logs an error and then resolves to POST_SURVEY. Text that matches no
            // name, such as "bot", keeps the MAIN default.
            if (dialogType.name().equalsIgnoreCase(value)) {
                result = dialogType;
                break;
            }
        }

        return result;
    }
}
