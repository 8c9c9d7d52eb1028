package com.evdedex.infra.network.http

/** Java callers' entry to the HTTP error rules of ResponseErrors.kt. */
object HttpErrorUtils {
    /** True for a 401 whose body carries the "Unauthorized token used" code 0005. */
    @JvmStatic
    fun isTokenExpired(throwable: Throwable?): Boolean = throwable?.isUnauthorizedTokenError() == true
}
