/*
 * Converts log lines and analytics events into JSONObjects for upload, each tagged with the same
 * context marker. LoggosManager uses toLogLineJson for log reports and toAnalyticsJson once per
 * analytics event. The accountId given to the constructor appears only in log-line JSON.
 * Serialization failures inside the guarded blocks are logged, and the partly filled object is
 * still returned.
 */
package com.evdedex.infra.loggos

import com.evdedex.infra.analytics.AnalyticsEvent
import com.evdedex.infra.log.LogLine
import com.evdedex.infra.log.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

private const val INTEGRATION_VERSION = "5.20.2"
private const val CONTEXT = "AndroidSdk"
private const val CONTEXT_KEY = "context"
private const val INTEGRATION_VERSION_KEY = "integrationVersion"
private const val ACCOUNT_ID_KEY = "accountId"
private const val TIME_KEY = "time"
private const val FILENAME_KEY = "filename"
private const val LOG_LEVEL_KEY = "logLevel"
private const val LOG_TITLE_KEY = "title"
private const val LOG_MESSAGE_KEY = "msg"
private const val UID_KEY = "uid"
private const val ERROR_MESSAGE_KEY = "error_message"


/**
 * The class is responsible for building the Loggos report message
 */
internal class LoggosMessageBuilder(private val accountId : String) {
    companion object {
        private const val LOGGOS_TAG = "LoggosMessage"
    }

    /**
     * Each call generates a fresh uid, so two identical log lines still get distinct uid values.
     */
    fun toLogLineJson(logLine: LogLine) : JSONObject {
        return JSONObject().apply {
            try {
                put(CONTEXT_KEY, CONTEXT)
                put(INTEGRATION_VERSION_KEY, INTEGRATION_VERSION)
                put(ACCOUNT_ID_KEY, accountId)
                // A new formatter is created on each call, so no formatter instance is shared
                // between callers.
                put(TIME_KEY, SimpleDateFormat("yyyy-mm-dd HH:MM:SS,SSS", Locale.ENGLISH).format(logLine.time))
                put(FILENAME_KEY, logLine.fileName)
                put(LOG_LEVEL_KEY, logLine.level.levelName)
                put(LOG_TITLE_KEY, logLine.title)
                put(LOG_MESSAGE_KEY, logLine.toString())
                put(UID_KEY, UUID.randomUUID().toString())
            } catch(e: JSONException) {
                Logger.error(LOGGOS_TAG, "Exception when serializing Logs to LoggosMessages", e)
            }
        }
    }

    /**
     * Exceptions from the puts here are not caught, unlike toLogLineJson; only
     * toEventPropertiesJson guards its own work.
     */
    fun toAnalyticsJson(userProperties: HashMap<String, Any>, event: AnalyticsEvent): JSONObject =
        JSONObject().run {

            put(CONTEXT_KEY, CONTEXT)

            // Example: errorMessage "timeout" gives logLevel "error" plus an error_message field;
            // a null or empty message gives "info" and no error_message.
            val logLevel = event.errorMessage?.let {
                if (it.isNotEmpty()) {
                    put(ERROR_MESSAGE_KEY, it)
                    "error"
                } else {
                    "info"
                }
            } ?: "info"

            put(LOG_LEVEL_KEY, logLevel)

            // User properties are written at top level, so a key such as "logLevel" overwrites the
            // value above, while a key such as "event" is overwritten by the puts below.
            userProperties.forEach { entry ->
                put(entry.key, entry.value)
            }

            val eventPropertiesJson = event.toEventPropertiesJson()

            put("event", event.eventName)
            put("event_properties", eventPropertiesJson)

            return@run this
        }

    /**
     * Produces event_name plus a properties array with one name/value object per property; if
     * building fails partway, the array is missing and the object still returns.
     */
    private fun AnalyticsEvent.toEventPropertiesJson(): JSONObject = JSONObject().run {
        try {
            val propertiesJsonArray = JSONArray()

            put("event_name", eventName)

            properties.forEach {
                propertiesJsonArray.put(JSONObject()
                    .put("name", it.name)
                    .put("value", it.value))
            }

            put("properties", propertiesJsonArray)
        } catch (exception:Exception) {
            Logger.error(LOGGOS_TAG, "Exception when serializing LPEvents to LoggosMessages", exception)
        }
        return@run this
    }
}
