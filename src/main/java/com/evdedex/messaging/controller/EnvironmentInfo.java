package com.evdedex.messaging.controller;

import android.content.Context;
import android.os.Build;

/** A one-line description of the device and app the SDK runs in, for the log. */
public final class EnvironmentInfo {
    private EnvironmentInfo() {
    }

    /**
     * Example: "Init: app=a1 package=com.example android=13 (API 33) device=Pixel 7".
     */
    public static String describe(Context context, String title, String appId) {
        return title + ": app=" + appId + " package=" + context.getPackageName()
                + " android=" + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ") device=" + Build.MODEL;
    }
}
