package com.evdedex.infra.utils;

import android.content.Context;
import android.content.res.Resources;

import com.evdedex.infra.InfraComponents;

/** Static access to the SDK's application context (set by InfraComponents.init). */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getAppContext() {
        // Reads InfraComponents.instance on every call, so callers get whatever context it holds
        // at that moment.
        return InfraComponents.instance.getAppContext();
    }

    public static Resources getResources() {
        return getAppContext().getResources();
    }
}
