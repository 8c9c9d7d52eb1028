/*
 * Builds Loggos payloads and hands them to LoggosUploader: log lines for error and feature-use
 * reports, and analytics events for analytics reports. initialize stores the brand, domain and
 * certificates, creates any missing dependencies, fills blank values from preferences and saves
 * both back. uploadAnalyticsReport calls ensureDependencies and validateDomainAndBrand itself, so
 * it can work on an instance that was never initialized as long as preferences hold a domain and
 * brand. The enabled flag gates all three send paths. Error reports are also throttled through
 * lastErrorTime.
 */
package com.evdedex.infra.loggos

import com.evdedex.infra.NetworkUtils
import com.evdedex.infra.analytics.AnalyticsEvent
import com.evdedex.infra.log.LogLevel
import com.evdedex.infra.log.Logger
import com.evdedex.infra.managers.PrefsManager
import com.evdedex.infra.utils.BroadcastHelper
import org.json.JSONObject
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Declared open, with uploadAnalyticsReport also open, so a subclass can override the analytics
 * upload.
 */
internal open class LoggosManager {

    companion object  {
        private const val TAG = "Loggos"
        /**
         * Minimum gap in milliseconds between error reports; the check is strictly greater, so a
         * report exactly 100 ms after the last one is still skipped.
         */
        private const val ERROR_REPORT_THRESHOLD = 100L

        /**
         * Provides the implementation of checking for internet.
         */
        internal object InternetCheck : () -> Boolean {
            /**
             * Default for internetCheck, installed by ensureDependencies only when no check has
             * been set.
             */
            override fun invoke() = NetworkUtils.isNetworkAvailable()
        }

        /**
         * Callback for uploadNow: a success is ignored and a failure is only logged, with an extra
         * certificate broadcast when the SSL peer could not be verified.
         */
        private class ErrorUploadCallback : LoggosUploader.UploadCallback {
            override fun onSuccess(response: String) {
                // no-op
            }

            override fun onFailure(messages: List<JSONObject>?, error: Throwable?) {
                if (error is SSLPeerUnverifiedException) {
                    BroadcastHelper.sendBroadcast("certificate_error_action")
                }

                Logger.warn(TAG, "uploadNow: Failed to upload error report to loggos: $error")
            }
        }

        /**
         * Wraps the caller's callback for analytics uploads, adding the same certificate broadcast
         * on SSL peer failure and then forwarding both outcomes unchanged.
         */
        private class AnalyticsUploadCallback(
            private val callback: LoggosUploader.UploadCallback
        ) : LoggosUploader.UploadCallback {
            override fun onSuccess(response: String) {
                callback.onSuccess(response)
            }

            override fun onFailure(messages: List<JSONObject>?, error: Throwable?) {
                if (error is SSLPeerUnverifiedException) {
                    BroadcastHelper.sendBroadcast("certificate_error_action")
                }

                callback.onFailure(messages, error)
            }
        }
    }

    /**
     * These are assigned only by ensureDependencies, each only while still unset, so repeated
     * calls keep the existing instances.
     */
    private lateinit var internetCheck : () -> Boolean
    private lateinit var logSender : LoggosUploader
    private lateinit var prefsManager : PrefsManager
    /**
     * Epoch millis of the last error report attempt; the starting value of 0 makes the first
     * report due at once.
     */
    private var lastErrorTime = 0L
    /**
     * Master switch checked by every send path; it starts false, so nothing is uploaded until a
     * caller sets it.
     */
    var enabled = false

    /**
     * Changed by initialize, or filled from preferences by validateDomainAndBrand when empty.
     */
    var brandId = ""; private set
    var domain = ""; private set
    var certificates: List<String> = listOf(); private set


    fun initialize(brandId: String, domain: String, certificates: List<String>) {
        this.brandId = brandId
        this.domain = domain
        this.certificates = certificates

        // Must run before validateDomainAndBrand, which reads through prefsManager.
        ensureDependencies()

        // An empty brandId or domain argument is replaced by the stored preference value, so a
        // blank argument does not erase what was saved.
        validateDomainAndBrand()

        Logger.debug(TAG, "Saving Loggos domain (${this.domain}) and brandId (${this.brandId}) to Prefs.")
        // Persisted so a later validateDomainAndBrand, even on a fresh instance, can recover them.
        prefsManager.setStringValue("prefs_key_loggos_domain", "default_brand", this.domain)
        prefsManager.setStringValue("prefs_key_loggos_targetid", "default_brand", this.brandId)

        Logger.info(TAG, "Loggos initialized successfully.")
    }

    private fun ensureDependencies() {
        if (!::logSender.isInitialized) {
            logSender = LoggosUploader()
        }

        if (!::prefsManager.isInitialized) {
            prefsManager = PrefsManager.getInstance()
        }

        // Provide a default implementation
        if (!::internetCheck.isInitialized) {
            internetCheck = InternetCheck
        }
    }

    /**
     * True only when enabled is set and the app-level preference is true; a missing preference
     * counts as true.
     */
    private fun isAnalyticsEnabled(): Boolean {
        // Check manual first. Reduces calls to prefs access
        if (!enabled) {
            return false
        }

        val prefKey = "site_settings_sdk_analytics_enabled_preference_key"

        return prefsManager.getBooleanValue(
                prefKey,
                "appLevelPreferences",
                true)
    }

    fun sendErrorReport() {
        if (!enabled) {
            return
        }

        if (!isErrorReportDue()) {
            return
        }

        val builder = LoggosMessageBuilder(brandId)
        Logger.info(TAG, "Uploading error report to Loggos...")
        // uploadNow may return without sending when the domain, brand or network is missing.
        uploadNow(builder)
        // Recorded even if uploadNow sent nothing, so the throttle window restarts for skipped
        // attempts too.
        lastErrorTime = System.currentTimeMillis()
    }

    /**
     * Sends the same log-line upload as sendErrorReport, but without the throttle and without
     * touching lastErrorTime.
     */
    fun sendFeatureUseReport() {
        if (!enabled) {
            return
        }

        val builder = LoggosMessageBuilder(brandId)
        Logger.info(TAG, "Uploading feature use report to Loggos...")
        uploadNow(builder)
    }

    private fun isErrorReportDue() : Boolean {
        // Example: a last report at 1000 and a current time of 1080 gives 80, which is not above
        // 100, so no report is sent; with lastErrorTime 0 the report is due.
        val due = (System.currentTimeMillis() - lastErrorTime) > ERROR_REPORT_THRESHOLD
        if (!due) {
            Logger.debug(TAG, "Time since last error is less than $ERROR_REPORT_THRESHOLD millis; no need to send to loggos")
        }
        return due
    }

    internal open fun uploadAnalyticsReport(
        userProperties: HashMap<String, Any>,
        analyticsEvents: java.util.concurrent.LinkedBlockingQueue<AnalyticsEvent>,
        callback: LoggosUploader.UploadCallback
    ) {
        ensureDependencies()

        if (!isAnalyticsEnabled()) {
            Logger.info(TAG, "Analytics is disabled. Do not send data to loggos")
            return
        }

        // Fills an empty domain or brand from preferences when this instance was never
        // initialized.
        validateDomainAndBrand()

        // Unlike uploadNow, this path reports missing configuration to the caller, passing null
        // messages because nothing was built.
        if (domain.isEmpty() || brandId.isEmpty()) {
            Logger.warn(TAG, "uploadAnalyticsReport: Cannot upload; Loggos is not initialized.")

            callback.onFailure(null, Throwable("Loggos is not initialized."))
            return
        }

        val builder = LoggosMessageBuilder(brandId)
        val analyticsJsonArray = ArrayList<JSONObject>()

        // Iterating does not remove events from the queue; clearing it is up to the caller.
        analyticsEvents.forEach {
            builder.toAnalyticsJson(userProperties, it).also { analyticsJson ->
                analyticsJsonArray.add(analyticsJson)
            }
        }

        Logger.info(TAG, "uploadAnalyticsReport: Uploading analytics report to Loggos. Total event: ${analyticsJsonArray.size}")
        // With no events the list is empty, and sendLogs returns without ever invoking the
        // callback.
        logSender.sendLogs(
                domain,
                analyticsJsonArray,
                certificates,
                AnalyticsUploadCallback(callback)
        )
    }

    private fun uploadNow(builder: LoggosMessageBuilder) {
        if (domain.isEmpty() || brandId.isEmpty()) {
            Logger.warn(TAG, "Cannot upload; Loggos is not initialized.")
            return
        }

        // internetCheck is set by this point, because domain and brand only become non-empty after
        // ensureDependencies has run.
        if (!internetCheck()) {
            Logger.warn(TAG, "Cannot upload; no internet.")
            return
        }

        // Each line gets its own JSON object stamped with the brandId captured by the builder.
        val logsToSend = Logger.getLogLines(LogLevel.VERBOSE).map {
            builder.toLogLineJson(it)
        }

        logSender.sendLogs(
                domain,
                logsToSend,
                certificates,
                ErrorUploadCallback()
        )
    }

    /**
     * Validate that both domain and targetId have been provided. Whichever is missing
     * is read from preferences.
     */
    private fun validateDomainAndBrand() {
        // When the preference is missing the value stays empty, and callers then treat Loggos as
        // not initialized.
        if (domain.isEmpty()) {
            domain = prefsManager.getStringValue(
                    "prefs_key_loggos_domain",
                    "default_brand", "")

            Logger.verbose(TAG, "validateDomainAndBrand: Got domain from preferences: $domain")
        }

        if (brandId.isEmpty()) {
            brandId = prefsManager.getStringValue(
                "prefs_key_loggos_targetid",
                "default_brand", "")

            Logger.verbose(TAG, "validateDomainAndBrand: Got targetId from preferences: $brandId")
        }
    }
}
