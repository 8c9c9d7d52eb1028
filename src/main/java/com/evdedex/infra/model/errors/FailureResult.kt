package com.evdedex.infra.model.errors

import com.evdedex.infra.model.types.FailureReason

/**
 * Basic class for Errors. Will be returned when work failed.
 */
class FailureResult(val failureReason: FailureReason, val exception: Exception?, val statusCode: Int?) {
    /**
     * Puts each field on its own line; absent values print as null.
     */
    override fun toString(): String {
        return "\nfailureReason: $failureReason, \nexception: $exception, \nstatusCode: $statusCode"
    }
}
