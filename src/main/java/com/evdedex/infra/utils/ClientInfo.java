package com.evdedex.infra.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.evdedex.infra.InfraComponents;

/** The host app as the SDK reports it: its version name, read from the package manager. */
public final class ClientInfo {

    private static final ClientInfo INSTANCE = new ClientInfo();

    private ClientInfo() {
    }

    public static ClientInfo getInstance() {
        return INSTANCE;
    }

    /** The app's version name; empty when the package cannot be read. */
    public String getAppVersion() {
        Context context = InfraComponents.instance.getAppContext();
        try {
            // Read on every call, not cached. PackageInfo.versionName is null when the manifest
            // sets no version name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string lets callers use the result without handling the exception.
            return "";
        }
    }
}
