/*
 * Holds one span's ids and timing; attributes are copied in at construction and copied out on each
 * read, and end or cancel just forward spanId to the owning lifecycle, if there is one.
 */
package com.evdedex.infra.otel

import com.evdedex.infra.otel.models.SpanAttribute

class TraceSpan(
    val name: String,
    val startTime: Long,
    val spanId: String,
    val traceId: String,
    var endTime: Long?,
    val kind: Int,
    val parentSpanId: String?,
    attributes: List<SpanAttribute>,
    private val collector: SpanLifecycle?,
) {
    private val attributeList = attributes.toMutableList()

    val attributes: List<SpanAttribute>
        get() = attributeList.toList()

    fun cancel() {
        collector?.cancel(spanId)
    }

    fun end() {
        collector?.end(spanId)
    }
}
