package com.evdedex.infra.utils;

import java.util.Locale;

/** The language the SDK reports to the server: the device's current language. */
public final class LocaleUtils {

    private static final LocaleUtils INSTANCE = new LocaleUtils();

    private LocaleUtils() {
    }

    public static LocaleUtils getInstance() {
        return INSTANCE;
    }

    public String getLanguage() {
        // Read on every call, so a locale change shows at once. Gives only the language, e.g. "en"
        // for en_US.
        return Locale.getDefault().getLanguage();
    }
}
