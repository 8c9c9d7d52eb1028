/*
 * Posts a batch of JSON objects as one JSON array to the log endpoint on the given domain through
 * HttpClient. sendLogs builds the URL and the POST request, and SendResultCallback passes the HTTP
 * outcome to the optional UploadCallback, handing back the original messages on failure. An empty
 * domain or empty list returns early without calling the callback.
 */
package com.evdedex.infra.loggos

import android.net.Uri
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.log.Logger
import com.evdedex.infra.network.http.HttpClient
import com.evdedex.infra.network.http.body.JsonArrayBody
import com.evdedex.infra.network.http.request.PostRequest
import com.evdedex.infra.otel.TraceType
import org.json.JSONArray
import org.json.JSONObject

/**
 * This class is responsible for sending logs/data to Loggos.
 */
internal open class LoggosUploader {
    companion object{
        private const val TAG = "LoggosUploader"
        /**
         * The domain replaces %s, and sendLogs appends appName as the only query parameter.
         */
        private const val URL_SCHEME = "https://%s/api/loggos/log/"
        private const val PARAM_APP_NAME = "messaging_SDK_Android"
    }

    /**
     * Provide an internal callback for this specific implementation of an httpTask
     */
    private class SendResultCallback(
        private val callback: UploadCallback?,
        private val messages: List<JSONObject>
    ) : TaskCallback<String, Throwable> {
        /**
         * callback is nullable, so a success with no caller callback is only logged.
         */
        override fun onSuccess(response: String) {
            Logger.info(TAG, "Successfully uploaded report to Loggos.")
            callback?.onSuccess(response)
        }

        /**
         * Returns the same list that was sent, so the caller can see which messages failed.
         */
        override fun onError(error: Throwable) {
            Logger.error(TAG, "Error uploading report to Loggos.", error)
            callback?.onFailure(messages, error)
        }
    }

    // Used to provide feedback of success/failure to the original caller
    interface UploadCallback {
        fun onSuccess(response: String)

        /**
         * messages can be null when the failure happens before any request is built, as in
         * LoggosManager's uninitialized case.
         */
        fun onFailure(messages: List<JSONObject>?, error: Throwable?)
    }

    /**
     * Compose the log data into a json array
     */
    open fun sendLogs(
        domain: String,
        logs: List<JSONObject>,
        certificates: List<String>,
        callback: UploadCallback?
    ) {
        // This early return does not invoke callback, so the caller gets neither success nor
        // failure.
        if (domain.isEmpty() || logs.isEmpty()) {
            // Nothing to send
            Logger.warn(TAG, "Domain or Message is empty. Did not send log to Loggos.")
            return
        }

        val logArray = JSONArray()
        logs.forEach {
            logArray.put(it)
        }

        val url = URL_SCHEME.format(domain)
        val uri = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter( "appName", PARAM_APP_NAME)
            .build()

        val postRequest = PostRequest(uri.toString(), TraceType.HTTP_REQUEST).apply {
            this.body = JsonArrayBody(logArray)
            this.tags = certificates
            this.callback = SendResultCallback(callback, logs)
        }

        // The result is delivered through SendResultCallback, not through a return value.
        HttpClient.execute(postRequest)
    }
}
