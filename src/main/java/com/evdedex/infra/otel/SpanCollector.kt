/*
 * Tracks running spans by id, buffers them once ended, and converts the buffered spans to SpanData
 * for the exporters. beginSpan registers a span and passes itself as that span's SpanLifecycle, so
 * span.end() and span.cancel() come back here by span id. end moves a span into finishedSpans and
 * may trigger flush, which drains that buffer into every exporter.
 */
package com.evdedex.infra.otel

import com.evdedex.infra.log.Logger
import com.evdedex.infra.otel.exporters.SpanExporter
import com.evdedex.infra.otel.models.SpanAttribute
import com.evdedex.infra.otel.models.SpanData
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class SpanCollector(
    var exporters: List<SpanExporter> = emptyList(),
    val maxBatchSize: Int = -1
) : SpanLifecycle {
    private val activeSpans = ConcurrentHashMap<String, TraceSpan>()
    var currentSpan: TraceSpan? = null
    val finishedSpans: MutableList<TraceSpan> = Collections.synchronizedList(mutableListOf())

    override fun end(id: String) {
        val span = activeSpans[id]
        // Unknown, cancelled or already ended spans are ignored, so a repeated end() does nothing.
        if (span != null && span.endTime == null) {
            span.endTime = TraceUtils.nowUnixNanos()
            finishedSpans.add(span)
            Logger.d(TAG, "ended span has id = ${span.spanId}")

            // With maxBatchSize 5, the sixth finished span triggers the export; the default of -1
            // turns this off.
            if (maxBatchSize > 0 && finishedSpans.size > maxBatchSize) {
                flush()
            }
            activeSpans.remove(id)
        }
    }

    /**
     * Discards the span without exporting it; a later end() on it then finds nothing.
     */
    override fun cancel(id: String) {
        activeSpans.remove(id)
    }

    fun beginSpan(
        dataType: TraceType,
        attributes: List<SpanAttribute>
    ): TraceSpan {
        val traceId: String
        val parentId: String?

        if (currentSpan != null) {
            traceId = currentSpan!!.traceId
            parentId = currentSpan!!.spanId
        } else {
            traceId = TraceUtils.generateTraceId()
            parentId = null
        }

        val spanId = TraceUtils.generateSpanId()
        val span = TraceSpan(
            dataType.value,
            TraceUtils.nowUnixNanos(),
            spanId,
            traceId,
            null,
            3,
            parentId,
            attributes,
            this
        )
        activeSpans[span.spanId] = span

        Logger.d(TAG, "begin span has id = ${spanId}")
        return span
    }

    fun endCurrent() {
        currentSpan?.end()
        currentSpan = null
    }

    fun flush() {
        // Without exporters, finished spans stay buffered rather than being dropped.
        if (exporters.isNotEmpty() && finishedSpans.isNotEmpty()) {
            val batch = mutableListOf<SpanData>()
            val copy = finishedSpans.toTypedArray()
            for (span in copy) {
                batch.add(toSpanData(span))
            }
            finishedSpans.clear()
            exporters.forEach { it.export(batch) }
        }
    }

    fun clear() {
        activeSpans.clear()
        finishedSpans.clear()
    }

    /**
     * Only running spans can match; returns null when none carries this type's name.
     */
    fun findOldestSpan(traceType: TraceType): TraceSpan? {
        return activeSpans.values
            .filter { it.name == traceType.value }
            .minByOrNull { it.startTime }
    }

    fun toSpanData(span: TraceSpan): SpanData {
        return SpanData(
            span.name,
            span.startTime,
            span.kind,
            span.spanId,
            span.traceId,
            span.endTime,
            span.parentSpanId,
            span.attributes
        )
    }

    companion object {
        private const val TAG = "LPTraceSpanCollector"
    }
}
