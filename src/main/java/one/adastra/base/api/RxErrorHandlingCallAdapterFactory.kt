/*
 * Retrofit asks the factory for each service method's adapter; get takes the RxJava 3 adapter
 * built with the given scheduler and wraps it, and adapt adds an onErrorResumeNext to the stream
 * it returns, so asRetrofitException sorts each error into one kind. Instances come only from
 * createWithScheduler, since the constructor is private.
 */
package one.adastra.base.api

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import java.io.IOException
import java.lang.reflect.Type

/**
 * Wraps the RxJava 3 call adapters so that every error reaches the subscriber as a [RetrofitException]
 * (HTTP response, network failure or unexpected error), which is what the error-code handling reads.
 */
class RxErrorHandlingCallAdapterFactory private constructor(scheduler: Scheduler) : CallAdapter.Factory() {

    private val original = RxJava3CallAdapterFactory.createWithScheduler(scheduler)

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        @Suppress("UNCHECKED_CAST")
        val adapted = original.get(returnType, annotations, retrofit) as CallAdapter<Any, Any>? ?: return null
        return RxCallAdapterWrapper(retrofit, adapted)
    }

    private class RxCallAdapterWrapper(
        private val retrofit: Retrofit,
        private val wrapped: CallAdapter<Any, Any>
    ) : CallAdapter<Any, Any> {

        override fun responseType(): Type = wrapped.responseType()

        override fun adapt(call: Call<Any>): Any {
            // Read once when the call is adapted, so each error can carry the URL of the request
            // that failed.
            val url = call.request().url.toString()
            // Only these five Rx types are wrapped; any other adapted result keeps its errors
            // unchanged.
            return when (val result = wrapped.adapt(call)) {
                is Single<*> -> result.onErrorResumeNext { Single.error(asRetrofitException(url, it)) }
                is Completable -> result.onErrorResumeNext { Completable.error(asRetrofitException(url, it)) }
                is Observable<*> -> result.onErrorResumeNext { Observable.error(asRetrofitException(url, it)) }
                is Flowable<*> -> result.onErrorResumeNext { Flowable.error(asRetrofitException(url, it)) }
                is Maybe<*> -> result.onErrorResumeNext { Maybe.error(asRetrofitException(url, it)) }
                else -> result
            }
        }

        /**
         * A RetrofitException passes through, so it is not wrapped twice; an HttpException keeps
         * its response along with the Retrofit instance, an IOException counts as a network
         * failure, and anything else as unexpected.
         */
        private fun asRetrofitException(url: String, throwable: Throwable): RetrofitException = when (throwable) {
            is RetrofitException -> throwable
            is HttpException -> RetrofitException.createHttpError(url, throwable.response()!!, retrofit)
            is IOException -> RetrofitException.createNetworkError(throwable)
            else -> RetrofitException.createUnexpectedError(throwable)
        }
    }

    companion object {
        fun createWithScheduler(scheduler: Scheduler): CallAdapter.Factory = RxErrorHandlingCallAdapterFactory(scheduler)
    }
}
