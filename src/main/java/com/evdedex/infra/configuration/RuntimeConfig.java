/*
 * Reads values by Android resource id and lets a private SharedPreferences file override each one.
 * The id, written as a decimal string, is the preference key, and the resource's own value is the
 * fallback. Dimension reads convert the resource default into the requested unit before the
 * lookup. A raw JSON resource lists the names of keys that may be overridden: getConfigurationKeys
 * parses it through RawConfigReader, and buildKeyMap matches those names against the public int
 * fields of a resource-id class to map each id back to its name. Every read goes through the
 * application context held by InfraComponents.
 */
package com.evdedex.infra.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.TypedValue;

import androidx.annotation.BoolRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntegerRes;
import androidx.annotation.StringRes;

import com.evdedex.infra.InfraComponents;
import com.evdedex.infra.RawResourceIds;
import com.evdedex.infra.errors.ErrorCode;
import com.evdedex.infra.log.Logger;
import com.evdedex.infra.utils.AppContextProvider;
import com.evdedex.infra.utils.DimensionConverter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class responsible for holding configuration values in runtime, in key-value storage.
 * Values initially obtained from Android resources, but may be overridden later.
 * The set of the runtime-configurable keys used within SDK should be stored in list on a resource file.
 */
public class RuntimeConfig {

    /**
     * Returns the stored override for this string resource id if one exists, and otherwise the
     * resource's own value; both are looked up with the same id.
     */
    public static String getString2(@StringRes int key) {
        Context context = InfraComponents.instance.getApplicationContext();
        return getPreferences().getString(String.valueOf(key), context.getResources().getString(key));
    }

    public static int getInteger2(@IntegerRes int key) {
        Context context = InfraComponents.instance.getApplicationContext();
        return getPreferences().getInt(String.valueOf(key), context.getResources().getInteger(key));
    }

    public static boolean getBoolean2(@BoolRes int key) {
        Context context = InfraComponents.instance.getApplicationContext();
        return getPreferences().getBoolean(String.valueOf(key), context.getResources().getBoolean(key));
    }

    /**
     * Reads in dp: the resource's pixel size is converted to dp before it is used as the default.
     */
    public static float getDimension2(@DimenRes int key) {
        return getDimensionInUnit(key, TypedValue.COMPLEX_UNIT_DIP);
    }

    public static float getDimensionInUnit(@DimenRes int key, int dimensionUnit) {
        Context context = InfraComponents.instance.getApplicationContext();
        float defaultValue;
        try {
            // Chooses only how the default is expressed; a stored override is returned
            // unconverted, so it must already be in the requested unit.
            switch (dimensionUnit) {
                case TypedValue.COMPLEX_UNIT_DIP:
                    defaultValue = DimensionConverter.pxToDp(context.getResources().getDimension(key), context);
                    break;

                case TypedValue.COMPLEX_UNIT_SP:
                    defaultValue = DimensionConverter.pxToSp(context.getResources().getDimension(key), context);
                    break;

                case TypedValue.COMPLEX_UNIT_PX:
                    defaultValue = context.getResources().getDimension(key);
                    break;

                // Any other unit gets a default of 0 and a warning, but a stored override is still
                // returned.
                default:
                    defaultValue = 0;
                    Logger.INSTANCE.warn("Configuration", "not supported unit");
                    break;
            }

            return getPreferences().getFloat(String.valueOf(key), defaultValue);
        } catch (Resources.NotFoundException e) {
            Logger.INSTANCE.errorWithException("Configuration", ErrorCode.ERR_0000002F,"getDimension: ", e);
            // -1 means the resource id was not found while the default was being built.
            return -1;
        }
    }

    /**
     * Removes every stored override, so later reads fall back to the resource values.
     */
    public static void clear2() {
        getPreferences().edit().clear().apply();
    }

    /**
     * All overrides live in this one private preferences file, which every getter and clear2
     * share.
     */
    public static SharedPreferences getPreferences() {
        return InfraComponents.instance.getApplicationContext().
                getSharedPreferences("lp_runtime_config", Context.MODE_PRIVATE);
    }

    /**
     * Keys come from the runtimeConfigurationKeys array of the raw JSON. Duplicates collapse in
     * the set, and after a JSONException the keys added before it are still returned.
     */
    public static Set<String> getConfigurationKeys() {
        Set<String> keys = new HashSet<>();

        try {
            String json = RawConfigReader.readConfigKeysJson();

            JSONArray configurationKeys = (new JSONObject(json))
                    .getJSONArray("runtimeConfigurationKeys");
            for (int i = 0, length = configurationKeys.length(); i < length; i++) {
                keys.add(configurationKeys.getString(i));
            }
        } catch (JSONException e) {
            String error = "JSONException while parsing configurationKeys JSON.";
            Logger.INSTANCE.errorWithException("Configuration", ErrorCode.ERR_00000032, error, e);
        }

        return keys;
    }

    public static HashMap<Integer, String> buildKeyMap(Class<?> resourceIdsClass) {
        HashMap<Integer, String> keyMap = new HashMap<>();

        // A null class gives an empty map rather than an error.
        if (resourceIdsClass == null) {
            return keyMap;
        }

        try {
            Field[] fields = resourceIdsClass.getFields();
            // The JSON is read and parsed once per call, before the field loop.
            Set<String> runtimeConfigurationKeys = getConfigurationKeys();

            for (Field field : fields) {
                if (field != null) {
                    // A null target reads static fields. A non-static or non-int field throws,
                    // which ends the loop, and the map keeps only the entries added so far.
                    int fieldValue = field.getInt(null);

                    // Example: a public static int field named foo with value 42 becomes the entry
                    // 42 -> "foo" only if "foo" appears in the key list.
                    if (runtimeConfigurationKeys.contains(field.getName())) {
                        keyMap.put(fieldValue, field.getName());
                    }
                }
            }
        } catch (Exception exception) {
            String errorMessage = "Failed to generate key-value map.";
            Logger.INSTANCE.errorWithException("Configuration", ErrorCode.ERR_00000031, errorMessage, exception);
        }

        return keyMap;
    }

    public static class RawConfigReader {
        public static String readConfigKeysJson() {
            String result = null;

            try {
                InputStream inputStream = AppContextProvider.getResources().openRawResource(RawResourceIds.configurationKeys);
                // The buffer is sized from available() and filled with a single read call.
                int size = inputStream.available();

                byte[] buffer = new byte[size];
                inputStream.read(buffer);
                inputStream.close();

                result = new String(buffer, StandardCharsets.UTF_8);
            } catch (IOException e) {
                String errorMessage = "IOException while loading configurationKeys from disk.";
                Logger.INSTANCE.errorWithException("Configuration", ErrorCode.ERR_00000033, errorMessage, e);
            }
            // Null when reading the raw resource throws an IOException.
            return result;
        }
    }
}
