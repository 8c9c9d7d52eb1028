package com.evdedex.infra.otel.models

/** An OTLP key/value attribute of a span or a resource. */
data class SpanAttribute(
    val key: String,
    val value: AttributeValue
)
