/*
 * Sends spans to an HTTP endpoint as one JSON export request per call. export wraps the spans with
 * the stored resource, serializes the result with Gson and logs the body. It then builds a POST
 * carrying the JSON body, JSON headers and a logging callback, and hands it to HttpClient.
 */
package com.evdedex.infra.otel.exporters

import com.evdedex.infra.TaskCallback
import com.evdedex.infra.log.Logger
import com.evdedex.infra.network.http.HttpClient
import com.evdedex.infra.network.http.request.PostRequest
import com.evdedex.infra.otel.TraceType
import com.evdedex.infra.otel.TraceUtils
import com.evdedex.infra.otel.models.SpanData
import com.evdedex.infra.otel.models.TelemetryResource
import com.nimbusds.jose.shaded.gson.Gson
import com.nimbusds.jose.shaded.gson.JsonObject

class OtlpExporter(
    private var endpoint: String,
    private var resource: TelemetryResource
) : SpanExporter {
    /**
     * Handles the outcome of the POST; both paths only log, so a failed export is not retried.
     */
    private class ExportCallback : TaskCallback<String, Exception> {
        override fun onSuccess(result: String) {
            Logger.log(TAG, "onSuccess")
        }

        override fun onError(e: Exception) {
            Logger.log(TAG, "onError")
        }
    }

    override fun export(spans: List<SpanData>) {
        val request = TraceUtils.buildExportRequest(resource, spans)
        // Gson turns the nested request, resource and span objects into a JSON tree whose keys
        // follow the model property names.
        val jsonObject = Gson().toJsonTree(request).asJsonObject
        jsonObject?.let {
            Logger.log(TAG, "Otel export body: $it")

            val postRequest = buildRequest(it)
            sendPostRequest(postRequest)
        }

    }

    private fun buildRequest(jsonObject: JsonObject): PostRequest {
        val postRequest = PostRequest(endpoint, TraceType.NOT_TRACKING)
        postRequest.body = JsonBody(jsonObject)
        addHeaders(postRequest)
        postRequest.callback = ExportCallback()
        return postRequest
    }

    private fun addHeaders(request: PostRequest) {
        request.addHeader("Content-type", "application/json")
        request.addHeader("Accept", "application/json")
    }

    private fun sendPostRequest(request: PostRequest) {
        Logger.log(TAG, "Otel sendPostRequest: url : ${request.url}")
        // 30 seconds times 1000 gives a 30000 ms timeout.
        request.timeoutMs = (CONNECTION_TIMEOUT * MILLISECOND).toInt()
        HttpClient.execute(request)
    }

    private companion object {
        private const val TAG: String = "OtlpHttpExporter"
        private const val CONNECTION_TIMEOUT = 30
        private const val MILLISECOND = 1000
    }
}
