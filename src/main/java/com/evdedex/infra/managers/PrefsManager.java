/*
 * Stores SDK settings per brand in one private SharedPreferences file. Every key is suffixed with
 * "$$" and the brand id, so the same key for two brands maps to two entries. A lazily built
 * singleton opens the file from InfraComponents' app context on the first getInstance call, so
 * that context must be set before any call. Writes use apply: the in-memory values update at once
 * and reach disk later.
 */
package com.evdedex.infra.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdedex.infra.InfraComponents;

import java.util.HashSet;
import java.util.Set;

/**
 * The SDK's general preferences, kept per brand: each value is stored under "key$$brandId" in the
 * SharedPreferences file "lp_prefs" of the app context that InfraComponents holds.
 */
public class PrefsManager {

    private static PrefsManager instance;

    private final SharedPreferences preferences;

    private PrefsManager(Context context) {
        preferences = context.getSharedPreferences("lp_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two racing first calls cannot build two instances over the same file.
     */
    public static synchronized PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(InfraComponents.instance.getAppContext());
        }
        return instance;
    }

    private static String buildKey(String key, String brandId) {
        // For example, key "token" and brand "123" give "token$$123". A null brand id gives
        // "token$$null".
        return key + "$$" + brandId;
    }

    public String getStringValue(String key, String brandId, String defaultValue) {
        return preferences.getString(buildKey(key, brandId), defaultValue);
    }

    public void setStringValue(String key, String brandId, String value) {
        preferences.edit().putString(buildKey(key, brandId), value).apply();
    }

    public boolean getBooleanValue(String key, String brandId, boolean defaultValue) {
        return preferences.getBoolean(buildKey(key, brandId), defaultValue);
    }

    /** False when nothing is stored. */
    public boolean getBoolean(String key, String brandId) {
        return getBooleanValue(key, brandId, false);
    }

    public void putBoolean(String key, String brandId, boolean value) {
        preferences.edit().putBoolean(buildKey(key, brandId), value).apply();
    }

    public void remove(String key, String brandId) {
        preferences.edit().remove(buildKey(key, brandId)).apply();
    }

    /** A copy of the stored set, so callers may change it. */
    public Set<String> getStringSet(String key, String brandId, Set<String> defaultValue) {
        Set<String> stored = preferences.getStringSet(buildKey(key, brandId), defaultValue);
        // With nothing stored and a null default this returns null. Otherwise it returns a HashSet
        // copy, because SharedPreferences does not allow changes to the set it returns.
        return stored == null ? null : new HashSet<>(stored);
    }

    public void putStringSet(String key, String brandId, Set<String> value) {
        preferences.edit().putStringSet(buildKey(key, brandId), value).apply();
    }
}
