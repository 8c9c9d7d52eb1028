/*
 * Gives one id per install: the first call reads it from preferences or, if none is stored, makes
 * a random UUID and stores it; later calls return the cached field.
 */
package com.evdedex.infra.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdedex.infra.InfraComponents;

import java.util.UUID;

/** The id of this app install on this device: made once and kept in the SDK's preferences. */
public final class DeviceUtils {

    private static final DeviceUtils INSTANCE = new DeviceUtils();

    private String deviceId;

    private DeviceUtils() {
    }

    public static DeviceUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that two first calls cannot each make and store a different UUID.
     */
    public synchronized String getDeviceId() {
        if (deviceId == null) {
            SharedPreferences prefs = InfraComponents.instance.getAppContext()
                    .getSharedPreferences("lp_device", Context.MODE_PRIVATE);
            deviceId = prefs.getString("device_id", null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                // apply() writes in the background, but the field already holds the id, so this
                // process never needs to read it back.
                prefs.edit().putString("device_id", deviceId).apply();
            }
        }
        return deviceId;
    }
}
