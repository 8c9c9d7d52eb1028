package com.evdedex.infra.network.http

import okhttp3.Response
import org.json.JSONObject

/**
 * 1. Verify if response is a success or not (covering also no Response)
 * 2. Verify if response is UnauthorizedToken error (error code: 0005)
 */
internal fun Response?.toException(): Exception? {
    return if (this == null) {
        Exception("On Response Error : no Response")
    } else if (this.code !in 200..399) {
        HttpException(this.code, body?.string())
    } else {
        null
    }
}

internal fun Throwable.isUnauthorizedTokenError(): Boolean = if (this is HttpException) {
    (statusCode == 401 && responseBody != null && try {
        // "Unauthorized token used" error code is 0005
        JSONObject(responseBody)?.optString("code")?.toString() == "0005"
    } catch (ignore: Throwable) {
        // A body that is not valid JSON is not an unauthorized-token error.
        false
    })
} else {
    false
}
