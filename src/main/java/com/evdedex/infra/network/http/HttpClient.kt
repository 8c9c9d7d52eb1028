package com.evdedex.infra.network.http

import com.evdedex.infra.network.http.client.OkHttpClientHolder
import com.evdedex.infra.network.http.request.HttpRequest
import com.evdedex.infra.otel.OtelAttribute
import com.evdedex.infra.otel.TraceManager
import com.evdedex.infra.otel.models.AttributeValue
import com.evdedex.infra.otel.models.SpanAttribute
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * Sends an [HttpRequest] through the shared client of [OkHttpClientHolder], pinned to the certificate keys held in
 * the request's tags. The call is asynchronous: the response goes to [HttpRequest.dispatchResponse] and a failed
 * call to [HttpRequest.reportError], on OkHttp's dispatcher thread. The request's timeout travels in the
 * "LP-timeout" header, which TimeoutInterceptor applies and removes; its trace type names the span of the call.
 */
object HttpClient {

    @JvmStatic
    fun execute(request: HttpRequest) {
        val method = request.method.name
        val content = request.getBody()
        // The body is the content's text, sent with its content type, or with no type when that
        // type does not parse as a media type.
        val body = content?.get()?.toString()?.toRequestBody(content.contentType?.toMediaTypeOrNull())
            ?: if (request.method == HttpRequest.Method.POST || request.method == HttpRequest.Method.PUT) ByteArray(0).toRequestBody() else null

        val builder = Request.Builder().url(request.url).method(method, body)
        request.headers.forEach { builder.addHeader(it.first, it.second) }
        // header, not addHeader, so it replaces any "LP-timeout" already in the request's headers
        // and only one value reaches TimeoutInterceptor.
        builder.header("LP-timeout", request.timeoutMs.toString())

        // The span may be null; both callbacks end it before handing over the result.
        val span = TraceManager.startSpan(
            request.telemetryType,
            listOf(
                SpanAttribute(OtelAttribute.METHOD.value, AttributeValue.StringValue(method)),
                SpanAttribute(OtelAttribute.URL_FULL.value, AttributeValue.StringValue(request.url))
            )
        )

        OkHttpClientHolder.enqueueWithPinning(builder.build(), request.tags, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // The span is ended first, so its length leaves out the caller's own handling of
                // the result.
                span?.end()
                request.reportError(e)
            }

            override fun onResponse(call: Call, response: Response) {
                span?.end()
                request.dispatchResponse(response)
            }
        })
    }
}
