/*
 * Process-wide entry point that decides whether tracing runs, starts spans and points collectors
 * at an OTLP exporter. initialize must run first: without it startSpan returns null and no
 * exporter is built. release and refresh both call updateExporter, which compares this process's
 * random sampling draw with the percentage parsed from the URL and may disable tracing, dropping
 * both collectors. collector, when set, takes precedence over defaultCollector.
 */
package com.evdedex.infra.otel

import android.os.Build
import com.evdedex.infra.otel.exporters.OtlpExporter
import com.evdedex.infra.otel.exporters.SpanExporter
import com.evdedex.infra.otel.models.AttributeValue
import com.evdedex.infra.otel.models.SpanAttribute
import com.evdedex.infra.otel.models.TelemetryResource
import kotlin.random.Random

object TraceManager {

    private const val EXCLUDE_OTEL_ENDPOINT = "empty.sdk.example"
    private const val OTEL_ENDPOINT_TEMPLATE = "https://%s/v1/traces"

    /**
     * Drawn once per process, from 1 to 99, because the upper bound of nextInt is exclusive.
     */
    val samplingPercent = Random.nextInt(1, 100)

    var exporters: List<SpanExporter> = emptyList()
    private lateinit var mOtlpResource: TelemetryResource
    private var defaultCollector: SpanCollector? = null
    private var collector: SpanCollector? = null
    private var enabled: Boolean = true
    /**
     * Both collectors are still null when this initializer runs, so it starts as null; startSpan
     * reassigns it on every call.
     */
    var activeCollector: SpanCollector? = collector ?: defaultCollector

    @JvmStatic
    fun initialize(accountId: String) {
        mOtlpResource = buildResource(accountId)
        defaultCollector = SpanCollector(maxBatchSize = 5)
    }

    @JvmOverloads
    fun startSpan(dataType: TraceType, attributes: List<SpanAttribute> = emptyList()): TraceSpan? {
        // NOT_TRACKING never creates a span.
        if (TraceType.NOT_TRACKING == dataType) return null
        activeCollector = collector  ?: defaultCollector
        return activeCollector?.beginSpan(dataType, attributes)
    }

    fun disable() {
        enabled = false
        defaultCollector = null
        collector = null
    }

    fun enable() {
        enabled = true
    }

    /**
     * Ends the collector's current span, exports its buffer, then detaches that collector;
     * defaultCollector keeps its spans.
     */
    fun release(otelFullUrl: String) {
        updateExporter(otelFullUrl)
        collector?.endCurrent()
        collector?.flush()
        collector = null
    }

    fun refresh(otelFullUrl: String) {
        updateExporter(otelFullUrl)

        // Flushing comes before clearing, so finished spans are exported first; clear then
        // discards spans that are still running, and ending them later finds nothing.
        if (enabled) {
            defaultCollector?.flush()
            collector?.endCurrent()
            collector?.flush()
            defaultCollector?.clear()
            collector?.clear()
        }
    }

    fun findActiveSpan(traceType: TraceType): TraceSpan? {
        return activeCollector?.findOldestSpan(traceType)
    }

    private fun buildResource(accountId: String): TelemetryResource {
        return TelemetryResource(
            listOf(
                SpanAttribute(
                    OtelAttribute.SERVICE_NAME.value,
                    AttributeValue.StringValue("android.com.evdedex.lpmessagingsdk")
                ),
                SpanAttribute(OtelAttribute.TELEMETRY_SDK_LANGUAGE.value,AttributeValue.StringValue("Kotlin")),
                SpanAttribute(OtelAttribute.TELEMETRY_SDK_NAME.value, AttributeValue.StringValue("android.mobile.traces")),
                SpanAttribute(OtelAttribute.OS_TYPE.value,AttributeValue.StringValue("Android")),
                SpanAttribute(OtelAttribute.OS_VERSION.value, AttributeValue.StringValue(Build.VERSION.RELEASE)),
                SpanAttribute(OtelAttribute.TELEMETRY_SDK_VERSION.value, AttributeValue.StringValue("5.20.2")),
                SpanAttribute(OtelAttribute.DEVICE_MODEL_IDENTIFIER.value, AttributeValue.StringValue("${Build.MANUFACTURER},${Build.MODEL}")),
                SpanAttribute(OtelAttribute.LP_ACCOUNT_ID.value, AttributeValue.StringValue(accountId))
            )
        )
    }

    private fun updateExporter(otelFullUrl: String) {
        val ingestUrl = TraceUtils.extractHost(otelFullUrl)
        val otelOn = TraceUtils.parseSamplingPercent(otelFullUrl)
        // Example: a draw of 40 against a parsed 30 disables tracing, and against 50 enables it;
        // enable only sets the flag and does not recreate the collectors.
        if (samplingPercent > otelOn) {
            disable()
        } else {
            enable()
        }

        if (enabled
            && ingestUrl.isNotEmpty()
            && !ingestUrl.contains(EXCLUDE_OTEL_ENDPOINT, ignoreCase = true)
        ) {
            if (!::mOtlpResource.isInitialized) return
            val fullUrl = String.format(OTEL_ENDPOINT_TEMPLATE, ingestUrl)
            val exporter = OtlpExporter(fullUrl, mOtlpResource)
            defaultCollector?.exporters = listOf(exporter)
            collector?.exporters = listOf(exporter)
        }
    }
}
