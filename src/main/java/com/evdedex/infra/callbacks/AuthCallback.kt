package com.evdedex.infra.callbacks

import com.evdedex.infra.model.Consumer
import com.evdedex.infra.model.errors.FailureResult

/**
 * Three outcomes; onUpdate gets both the old and the new consumer, so they can be compared.
 */
interface AuthCallback {
    /**
     * Called when the task completes successfully, receiving the resulting consumer.
     */
    fun onSuccess(consumer: Consumer)
    /**
     * Called when user's data has been updated successfully
     */
    fun onUpdate(oldConsumer: Consumer, newConsumer: Consumer)

    /**
     * Called if error has happened during task execution
     */
    fun onError(failureResult: FailureResult)
}
