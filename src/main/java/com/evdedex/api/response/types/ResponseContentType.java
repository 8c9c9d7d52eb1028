/*
 * Lists who or what a response came from: consumer, agent, system or timeout. parse tries an exact
 * name first, logs the failure, then retries without regard to case, and returns SYSTEM for empty
 * or unmatched input.
 */
package com.evdedex.api.response.types;

import android.text.TextUtils;

import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;

public enum ResponseContentType {
    CONSUMER,
    AGENT,
    SYSTEM,
    TIMEOUT;

    private final static String TAG = "CloseReason";

    public static ResponseContentType[] allValues() {
        return new ResponseContentType[] {
                CONSUMER,
                AGENT,
                SYSTEM,
                TIMEOUT
        };
    }

    public static ResponseContentType parse(String value) {
        // SYSTEM is returned for null or empty text and for any value that matches no name.
        ResponseContentType parsed = SYSTEM;
        if (TextUtils.isEmpty(value)) {
            return parsed;
        }

        try {
            // valueOf throws for anything but the exact constant name; the exception is caught so
            // the case-insensitive pass can still run.
            parsed = ResponseContentType.valueOf(value);
            return parsed;
        } catch (Exception e) {
            Logger.INSTANCE.error(TAG, ErrorCode.ERR_00000057,"Failed to parse CloseReason from string: " + value, e);
        }

        // Most strict compare has failed; try to find the first case-insensitive match
        for (ResponseContentType responseContentType : ResponseContentType.values()) {
            // "agent" logs an error and then resolves to AGENT, while "bot" leaves the SYSTEM
            // default.
            if (responseContentType.name().equalsIgnoreCase(value)) {
                parsed = responseContentType;
                break;
            }
        }

        return parsed;
    }
}
