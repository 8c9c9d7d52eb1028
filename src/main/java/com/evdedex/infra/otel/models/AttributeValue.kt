/*
 * Sealed type for attribute values; its one variant wraps a string.
 */
package com.evdedex.infra.otel.models

sealed class AttributeValue {
    data class StringValue(val stringValue: String) : AttributeValue()
}
