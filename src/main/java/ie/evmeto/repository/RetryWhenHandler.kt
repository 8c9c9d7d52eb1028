/*
 * Serves as a retryWhen handler: each upstream error is paired with a counter. Emitting a timer
 * tick resubscribes the source, while emitting an error ends it with that error.
 */
package ie.evmeto.repository

import android.util.Log
import ie.evmeto.api.model.parseErrorResponse
import io.reactivex.rxjava3.core.Flowable
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

// Retries at most 7 times, waiting 3 seconds after each 401 error; any other error is passed on
internal object RetryWhenHandler : (Flowable<Throwable>) -> Publisher<*> {
    override fun invoke(errors: Flowable<Throwable>): Publisher<*> =
        errors.zipWith(Flowable.range(1, 7)) { error, _ -> error }
            .flatMap { throwable ->
                val errorCode = throwable.parseErrorResponse()?.errorCode?.toInt()
                Log.d("AccountRepository", "getMarketingPreferences: error with code $errorCode")
                if (errorCode == null || errorCode != 401) {
                    Flowable.error<Long>(throwable)
                } else {
                    Flowable.timer(3L, TimeUnit.SECONDS)
                }
            }
}
