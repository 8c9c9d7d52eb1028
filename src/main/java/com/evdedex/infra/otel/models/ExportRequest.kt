package com.evdedex.infra.otel.models

/** Body of an OTLP/HTTP trace export. */
data class ExportRequest(
    val resourceSpans: List<ResourceSpans>
)
