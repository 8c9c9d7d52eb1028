/*
 * Lets a span report its end or cancellation back to its owner by span id.
 */
package com.evdedex.infra.otel

interface SpanLifecycle {
    fun end(id: String)
    fun cancel(id: String)
}
