/*
 * Helpers for trace export: random hex IDs (16 characters for spans, 32 for traces, two hex digits
 * per random byte), the millisecond clock converted to nanoseconds, string parsing, and wrapping
 * spans into a one-resource, one-scope export request.
 */
package com.evdedex.infra.otel

import com.evdedex.infra.otel.models.ExportRequest
import com.evdedex.infra.otel.models.InstrumentationScope
import com.evdedex.infra.otel.models.ResourceSpans
import com.evdedex.infra.otel.models.ScopeSpans
import com.evdedex.infra.otel.models.SpanData
import com.evdedex.infra.otel.models.TelemetryResource
import java.util.Random
import java.util.concurrent.TimeUnit

object TraceUtils {
    // Reads a "/N" percentage from the domain; anything outside 1..100 counts as 0
    fun parseSamplingPercent(domain: String): Int {
        // Only the first slash followed by digits is read, and at most three digits are taken:
        // "a/b/30" gives 30, while "x/1234" reads 123 and so returns 0.
        val match = Regex("/(\\d{1,3})").find(domain) ?: return 0
        val raw = match.groupValues.getOrNull(1)
        val percent = raw?.toIntOrNull() ?: 0
        return if (percent in 1..100) percent else 0
    }

    fun extractHost(url: String): String {
        val match = Regex("(https?://)?([^/]+)").find(url)
        System.currentTimeMillis()
        return match?.groupValues?.getOrNull(2).orEmpty()
    }

    private fun randomHex(length: Int): String {
        val bytes = ByteArray(length / 2)
        Random().nextBytes(bytes)
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun generateSpanId(): String = randomHex(16)

    fun buildExportRequest(resource: TelemetryResource, sortedSpans: List<SpanData>): ExportRequest {
        val scopeSpans = listOf(ScopeSpans(InstrumentationScope("android.mobile.traces", "1.0.0"), sortedSpans))
        return ExportRequest(listOf(ResourceSpans(scopeSpans, resource)))
    }

    fun generateTraceId(): String = randomHex(32)

    fun nowUnixNanos(): Long = TimeUnit.MILLISECONDS.toNanos(System.currentTimeMillis())
}
