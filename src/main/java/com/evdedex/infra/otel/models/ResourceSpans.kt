package com.evdedex.infra.otel.models

/** The spans of one resource, grouped by instrumentation scope. */
data class ResourceSpans(
    val scopeSpans: List<ScopeSpans>,
    val resource: TelemetryResource
)
