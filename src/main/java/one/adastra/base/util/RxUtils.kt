/*
 * Attaches scheduler pairs to RxJava streams. subscribeOn always picks the io pool as the place
 * where upstream work starts, and observeOn picks where downstream callbacks run, either io or the
 * Android main thread. fireAndForget subscribes and discards the Disposable, so the work cannot be
 * cancelled and its outcome is only logged.
 */
package one.adastra.base.util

import android.annotation.SuppressLint
import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

fun <T : Any> Observable<T>.applyIoSchedulers(): Observable<T> =
        this.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())

fun <T : Any> Single<T>.applyIoSchedulersSingle(): Single<T> =
        this.observeOn(Schedulers.io()).subscribeOn(Schedulers.io())

/**
 * Operators chained after this call run on the main thread, so they may touch views.
 */
fun Completable.applyMainAndIoCompletable(): Completable =
        this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

fun <T : Any> Flowable<T>.applyMainAndIoFlowable(): Flowable<T> =
        this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

fun <T : Any> Single<T>.applyMainAndIoSingle(): Single<T> =
        this.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())

/**
 * Subscribes on the io scheduler without keeping the subscription,
 * only logging completion or errors.
 */
@SuppressLint("CheckResult")
fun Completable.fireAndForget() {
    subscribeOn(Schedulers.io()).subscribe(
        { Log.d(javaClass.simpleName, "Fire and forget $this on complete") },
        { t: Throwable ->  Log.d(javaClass.simpleName, "Fire and forget $this on error: ${t.stackTrace}") })
}
