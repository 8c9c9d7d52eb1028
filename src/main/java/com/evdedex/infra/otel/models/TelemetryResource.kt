package com.evdedex.infra.otel.models

/** The OTLP resource: attributes describing the app and device that produced the spans. */
data class TelemetryResource(
    val attributes: List<SpanAttribute>
)
