/*
 * Groups spans under one instrumentation scope inside the export request.
 */
package com.evdedex.infra.otel.models

data class ScopeSpans(
    val scope: InstrumentationScope,
    val spans: List<SpanData>
) {
    override fun toString(): String = "OtlpScopeSpan(scope=$scope, spans=$spans)"
}
