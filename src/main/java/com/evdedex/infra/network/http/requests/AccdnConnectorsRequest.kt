/*
 * Fetches an account's connector configuration over HTTPS and hands the body to the caller's
 * callback. execute builds the URL from host and account id, and attaches the keys as tags on a
 * GetRequest. It then passes the request to HttpClient. A wrapper callback logs each outcome,
 * forwards errors unchanged, and accepts a body only when it parses as a non-empty JSON array.
 */
package com.evdedex.infra.network.http.requests

import com.evdedex.infra.Request
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.log.Logger
import com.evdedex.infra.network.http.HttpClient
import com.evdedex.infra.network.http.request.GetRequest
import com.evdedex.infra.otel.TraceType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AccdnConnectorsRequest(
    private val host: String?,
    private val accountId: String?,
    private val keys: List<String>?,
    val callback: TaskCallback<String, Exception>
) : Request {

    private val tag = "ACCDNConnectorsRequest"
    private val urlFormat = "https://%s/api/account/%s/configuration/le-connectors/all-connectors"

    override fun execute() {
        // With a null or empty host nothing is sent and the callback is never called.
        if (host.isNullOrEmpty()) {
            return
        }

        Logger.info(tag, "Sending ACCDN connectors request...")
        // A null accountId is formatted as the text "null".
        val url = String.format(urlFormat, host, accountId)

        val request = GetRequest(url, TraceType.ACCDN_CONNECTORS_REQ).apply {
            setTags(keys)
            setCallback(object : TaskCallback<String, Exception> {
                override fun onError(error: Exception) {
                    Logger.error(tag, "Failed to get connector information: $error")
                    callback.onError(error)
                }

                override fun onSuccess(result: String?) {
                    Logger.info(tag, "Successfully got connector information: $result")
                    // A null body, an empty array or any non-array body becomes an error whose
                    // message is the body text.
                    if (result.isLegitResponse) {
                        callback.onSuccess(result)
                    } else {
                        callback.onError(Exception(result))
                    }
                }
            })
        }

        HttpClient.execute(request)
    }

    private val String?.isLegitResponse: Boolean
        get() = this != null && !isEmptyResponse

    private val String.isEmptyResponse: Boolean
        get() = try {
            // Example: "[]" has length 0 and counts as empty, while "[{}]" has length 1 and
            // passes.
            JSONArray(this).length() <= 0
        } catch (e: JSONException) {
            // Parsing as an object only serves to log an "error" field; its parse failure is
            // ignored and the body still counts as empty.
            try {
                JSONObject(this).also {
                    if (it.has("error")) {
                        Logger.error(tag, "Got error response: ${it["error"]}")
                    }
                }
            } catch (ex: Exception) {}
            true
        }
}
