/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config), which no registry here
 * serves. fetchAndActivate() downloads a flat JSON object {"key": "value", ...} with an HTTP GET from
 * the URL in the app's string resource "remote_config_url" (on a background thread) and makes those
 * values the active ones. A fetch within minimumFetchIntervalInSeconds of the last successful one
 * reuses the values fetched then. Fetched/active values and the fetch time are kept in
 * SharedPreferences, so they and the interval survive an app restart, as in the real library.
 */
package com.google.firebase.remoteconfig

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

class FirebaseRemoteConfig internal constructor(private val context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** One background thread: fetches never overlap and never run on the main thread. */
    private val executor = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "remote-config-fetch").apply { isDaemon = true }
    }

    @Volatile
    private var settings = FirebaseRemoteConfigSettings.Builder().build()

    @Volatile
    private var active: Map<String, String> = toMap(prefs.getString(KEY_ACTIVE, null))

    /** Stores the settings used by later fetches; the returned task is already complete. */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /**
     * Fetches (or, within the minimum fetch interval, reuses the last fetch) and activates.
     * The task's result is true when newly fetched values were activated, false when the fetched
     * values were already active; it fails when the download or the JSON parsing fails.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val result = TaskCompletionSource<Boolean>()
        executor.execute {
            try {
                fetch()
                result.setResult(activate())
            } catch (e: Exception) {
                result.setException(e)
            }
        }
        return result.task
    }

    /** The active value for key, or an empty string when the key is not among the active values. */
    internal fun valueOf(key: String): FirebaseRemoteConfigValue = FirebaseRemoteConfigValue(active[key] ?: "")

    private fun fetch() {
        val lastFetch = prefs.getLong(KEY_FETCHED_AT, 0L)
        val intervalMillis = settings.minimumFetchIntervalInSeconds * 1000L
        if (prefs.contains(KEY_FETCHED) && System.currentTimeMillis() - lastFetch < intervalMillis) {
            return // still fresh: keep the values fetched last time
        }
        val values = toMap(download()) // validated before it is stored
        prefs.edit()
            .putString(KEY_FETCHED, JSONObject(values).toString())
            .putLong(KEY_FETCHED_AT, System.currentTimeMillis())
            .commit()
    }

    private fun activate(): Boolean {
        val fetched = prefs.getString(KEY_FETCHED, null) ?: return false
        val fetchedAt = prefs.getLong(KEY_FETCHED_AT, 0L)
        if (fetchedAt <= prefs.getLong(KEY_ACTIVE_FETCHED_AT, -1L)) return false
        active = toMap(fetched)
        prefs.edit().putString(KEY_ACTIVE, fetched).putLong(KEY_ACTIVE_FETCHED_AT, fetchedAt).commit()
        return true
    }

    private fun download(): String {
        val id = context.resources.getIdentifier("remote_config_url", "string", context.packageName)
        // Fetch failures here are a plain IOException or JSONException; the real library fails the
        // task with a FirebaseRemoteConfigException subtype.
        if (id == 0) throw IOException("No string resource remote_config_url in ${context.packageName}")
        val connection = URL(context.getString(id)).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "GET"
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) throw IOException("Remote config fetch failed: HTTP $code")
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    /** Parses {"key": "value", ...}; a non-string value is kept as its JSON text. */
    private fun toMap(json: String?): Map<String, String> {
        if (json == null) return emptyMap()
        val obj = JSONObject(json)
        val map = HashMap<String, String>()
        for (key in obj.keys()) map[key] = obj.getString(key)
        return map
    }

    private companion object {
        const val PREFS_NAME = "stand_in_firebase_remote_config"
        const val KEY_FETCHED = "fetched"
        const val KEY_FETCHED_AT = "fetched_at"
        const val KEY_ACTIVE = "active"
        const val KEY_ACTIVE_FETCHED_AT = "active_fetched_at"
        const val TIMEOUT_MILLIS = 60_000
    }
}
