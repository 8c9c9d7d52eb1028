package com.evdedex.infra.network.http

/**
 * Http exception carries status code and response body if any
 */
class HttpException(
    val statusCode: Int,
    val responseBody: String?,
) : Exception() {

    /**
     * Exposed as a plain Java field; a null body reads as "no Response".
     */
    @JvmField
    val detailMessage: String = "On Response Error: response code: $statusCode, response body: ${responseBody ?: "no Response"}"

    override val message: String
        get() = detailMessage
}
