/*
 * Reads a failed Retrofit call's error body into an ErrorResponse with Gson, and returns null for
 * other throwables.
 */
package ie.evmeto.api.model

import com.google.gson.Gson
import one.adastra.base.api.RetrofitException

fun Throwable.parseErrorResponse(): ErrorResponse? =
    (this as? RetrofitException)?.getResponse()?.let { response ->
        Gson().fromJson(response.errorBody()?.string() ?: "", ErrorResponse::class.java)
    }
