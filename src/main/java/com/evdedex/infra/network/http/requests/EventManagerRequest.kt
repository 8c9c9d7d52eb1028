/*
 * Sends a batch of JSON event objects as one JSON array in a bearer-authorised POST to the
 * account's events endpoint, passing the outcome to the optional callback. A null or empty event
 * list sends nothing and fires no callback.
 */
package com.evdedex.infra.network.http.requests

import com.evdedex.infra.Request
import com.evdedex.infra.TaskCallback
import com.evdedex.infra.log.Logger
import com.evdedex.infra.network.http.HttpClient
import com.evdedex.infra.network.http.body.JsonArrayBody
import com.evdedex.infra.network.http.request.PostRequest
import com.evdedex.infra.otel.TraceType
import org.json.JSONArray
import org.json.JSONObject

class EventManagerRequest(
    private val domain: String?,
    private val accountId: String,
    private val token: String,
    private val events: List<JSONObject>?,
    private val responseCodes: List<String>?,
    val callback: TaskCallback<String, Exception>?
): Request {

    override fun execute() {
        val messages = events
        // Guards the only send path; execute returns without a request or callback when there are
        // no events.
        if (!messages.isNullOrEmpty()) {
            val req = JSONArray()
            for (message in messages) {
                Logger.b(TAG, "sending event: $message")
                req.put(message)
            }
            val url = String.format("https://%s/api/account/%s/events", domain, accountId)
            val request = PostRequest(url, TraceType.HTTP_REQUEST)
            // The bearer token is sent as the Authorization header; each event object is added to
            // the array in list order.
            request.addHeader("Authorization", "Bearer " + token)
            request.body = JsonArrayBody(req)
            request.setResponseCodes(responseCodes)
            // Logs each outcome, then relays it unchanged to the caller's callback, which may be
            // null.
            request.callback = object : TaskCallback<String, Exception> {
                override fun onSuccess(result: String) {
                    Logger.k(TAG, "Successfully uploaded report to event manager.")
                    callback?.onSuccess(result)
                }

                override fun onError(exception: Exception?) {
                    Logger.l(TAG, "Error uploading report to event manager.", exception)
                    callback?.onError(exception)
                }
            }
            HttpClient.execute(request)
        } else {
            Logger.r(TAG, "Domain or Message is empty. Did not send log to event manager.")
        }
    }

    companion object {
        private const val TAG = "EventManagerRequest"
    }
}
