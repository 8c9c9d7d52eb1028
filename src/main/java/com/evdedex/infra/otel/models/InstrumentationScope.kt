/*
 * Name and version of the code that produced a group of spans.
 */
package com.evdedex.infra.otel.models

data class InstrumentationScope(
    val name: String,
    val version: String
) {
    override fun toString(): String = "OtlpScope(name=$name, version=$version)"
}
