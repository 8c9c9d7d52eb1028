/*
 * Contract for handing off a batch of spans; OtlpExporter posts them over HTTP.
 */
package com.evdedex.infra.otel.exporters

import com.evdedex.infra.otel.models.SpanData

interface SpanExporter {
    fun export(spans: List<SpanData>)
}
