/*
 * Reports whether any part of the text matches Android's web-URL pattern; null text gives false.
 */
package com.evdedex.infra.utils;

import android.util.Patterns;

/** URL detection in message text. */
public final class UrlUtils {

    private UrlUtils() {
    }

    public static boolean containsUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text).find();
    }
}
