package one.adastra.base.api

import androidx.annotation.StringRes

import java.io.IOException

import one.adastra.base.AppResources

import retrofit2.Response
import retrofit2.Retrofit

/**
 * A [RuntimeException] class for handling errors.
 */
class RetrofitException(
    message: String?,
    /** The request URL which produced the error. */
    val url: String?,
    /** Response object containing status code, headers, body, etc. */
    private val response: Response<*>?,
    /** The event kind which triggered this error. */
    val kind: ErrorKind,
    exception: Throwable?
) : RuntimeException(message, exception) {

    /** Identifies the event kind which triggered a [RetrofitException].  */
    enum class ErrorKind(@StringRes val errorMessage: Int) {
        /** An [IOException] occurred while communicating to the server. */
        NETWORK(AppResources.networkError),

        /** An HTTP error response was received from the server. */
        HTTP(AppResources.httpError),

        /**
         * An internal error occurred while attempting to execute a request.
         */
        UNEXPECTED(AppResources.unexpectedError);
    }

    /**
     * HTTP response object, if there is any. (this means that a response has been received by the client).
     */
    fun getResponse(): Response<*>? {
        // Null for NETWORK and UNEXPECTED errors, which are built without a response.
        return response
    }

    /** Companion object for easy access*/
    companion object Factory {

        /**
         * Creates a [RetrofitException] for a Retrofit [Response] via http.
         */
        @JvmStatic
        fun createHttpError(
            url: String?,
            response: Response<*>,
            @Suppress("UNUSED_PARAMETER") retrofit: Retrofit?
        ): RetrofitException {
            // The message is built by joining two response values with a space; both come from the
            // response alone.
            val message = response.code().toString() + " " + response.message()
            // HTTP errors have no cause, so getCause() is null for this kind.
            return RetrofitException(message, url, response, ErrorKind.HTTP, null)
        }

        /**
         * Creates a [RetrofitException] for a particular [java.io.IOException].
         */
        @JvmStatic
        fun createNetworkError(exception: IOException): RetrofitException =
            RetrofitException(exception.message, null, null, ErrorKind.NETWORK, exception)

        /**
         * Creates a [RetrofitException] for an unexpected throwable.
         */
        @JvmStatic
        fun createUnexpectedError(exception: Throwable): RetrofitException =
            RetrofitException(exception.message, null, null, ErrorKind.UNEXPECTED, exception)
    }
}
