/*
 * Keeps one shared OkHttp client, built with a timeout interceptor, 20-second pings, one-minute
 * timeouts and redirect following. Callers use it to cancel all queued and running calls, open web
 * sockets, or enqueue calls with certificate pins. Synchronized methods guard the client field,
 * which the pinning path may swap for a copy with new pins, so later calls use that copy.
 */
package com.evdedex.infra.network.http.client

import com.evdedex.infra.log.Logger
import java.util.concurrent.TimeUnit
import okhttp3.Callback
import okhttp3.CertificatePinner
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object OkHttpClientHolder {
    /**
     * Reassigned by enqueueWithPinning whenever the requested pin set differs from the current
     * one.
     */
    private var client: OkHttpClient = buildClient()

    @JvmStatic
    @Synchronized
    fun cancelAll2() {
        client.dispatcher.cancelAll()
    }

    @JvmStatic
    @Synchronized
    fun newWebSocket(request: Request, listener: WebSocketListener): WebSocket {
        return client.newWebSocket(request, listener)
    }

    @JvmStatic
    @Synchronized
    fun enqueueWithPinning(request: Request, keys: List<String>, callback: Callback) {
        var certificatePinner = CertificatePinner.Builder()
        // Each key is pinned for the host pattern "*", so it applies to every host; an empty list
        // builds a pinner with no pins.
        keys.forEach { certificatePinner = certificatePinner.add("*", it) }

        val certPinner = certificatePinner.build()
        // Equal pin sets skip the rebuild; newBuilder keeps the existing client's dispatcher and
        // connection pool.
        if (client.certificatePinner.pins == certPinner.pins) {
            Logger.debug("OkHttpClientHolder", "Pinning keys are the same. Skipping building new client.")
        } else {
            client = client.newBuilder().certificatePinner(certPinner).build()
        }

        // Runs on the dispatcher asynchronously, so cancelAll2 can cancel it.
        client.newCall(request).enqueue(callback)
    }

    fun buildClient(): OkHttpClient = OkHttpClient.Builder().apply {
        addInterceptor(TimeoutInterceptor())
        pingInterval(20_000, TimeUnit.MILLISECONDS)
        connectTimeout(1, TimeUnit.MINUTES)
        readTimeout(1, TimeUnit.MINUTES)
        writeTimeout(1, TimeUnit.MINUTES)
        followRedirects(true)
    }.build()
}
