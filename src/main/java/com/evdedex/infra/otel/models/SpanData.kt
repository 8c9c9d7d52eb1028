/*
 * Holds one span as sent in the export request: start and end times in Unix nanoseconds, hex span
 * and trace IDs, and an attribute list; the end time and the parent ID may be null.
 */
package com.evdedex.infra.otel.models

data class SpanData(
    val name: String,
    val startTimeUnixNano: Long,
    val kind: Int,
    val spanId: String,
    val traceId: String,
    val endTimeUnixNano: Long?,
    val parentSpanId: String?,
    val attributes: List<SpanAttribute>
) {
    override fun toString(): String =
        "OtlpSpan(name=$name, startTimeUnixNano=$startTimeUnixNano, kind=$kind, spanId=$spanId, traceId=$traceId" +
            ", endTimeUnixNano=$endTimeUnixNano, parentSpanId=$parentSpanId, attributes=$attributes)"
}
