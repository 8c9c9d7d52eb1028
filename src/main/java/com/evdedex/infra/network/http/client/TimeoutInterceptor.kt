package com.evdedex.infra.network.http.client

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The purpose of this class is to remove "LP-timeout" header
 * and change timeout of an api request according
 * to the value that appears in the header
 */
class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.request().let { request ->
        val timeout = request.header("LP-timeout")?.toIntOrNull()

        val newChain = timeout?.let { chain.withTimeout(it) } ?: chain

        // The header is removed whether or not it parsed, so it never reaches the server.
        newChain.proceed(request.removeTimeoutHeader("LP-timeout"))
    }

    private fun Interceptor.Chain.withTimeout(timeout: Int) = this
        .withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
        .withReadTimeout(timeout, TimeUnit.MILLISECONDS)
        .withWriteTimeout(timeout, TimeUnit.MILLISECONDS)

    private fun Request.removeTimeoutHeader(
        headerKey: String
    ): Request {
        return this.newBuilder().removeHeader(headerKey).build()
    }
}
