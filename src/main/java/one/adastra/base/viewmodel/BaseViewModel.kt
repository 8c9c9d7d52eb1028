/*
 * Every named method funnels into one of the four subscribe overloads, picked by the source's
 * type; each overload applies its threading, subscribes with the two callbacks and keeps the
 * Disposable in disposables, which onCleared clears. The many names therefore differ only in which
 * parameters they require; none adds behaviour. Member extensions such as Single.subscribeSingle
 * can only be called where this ViewModel is in scope, for example inside a subclass.
 */
package one.adastra.base.viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import one.adastra.base.util.applyMainAndIoCompletable
import one.adastra.base.util.applyMainAndIoFlowable
import one.adastra.base.util.applyMainAndIoSingle

/**
 * Base ViewModel that observes its screen's lifecycle and runs Rx work: the work runs on io, the
 * callbacks on the main thread, and every subscription is disposed when the ViewModel is cleared.
 * Without an error callback, errors go to the RxJava error handler.
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    /**
     * Holds every subscription made through subscribe until onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Adds to the shared container and returns the same Disposable, so a caller can still dispose
     * one subscription early.
     */
    private fun Disposable.keep(): Disposable = also { disposables.add(it) }

    override fun onCleared() {
        // Disposing first stops pending work and callbacks before the ViewModel finishes clearing.
        disposables.clear()
        super.onCleared()
    }

    /**
     * The default onSuccess drops the value; the default onError sends the error to
     * RxJavaPlugins.onError, which without a set handler passes it to the thread's uncaught
     * exception handler.
     */
    fun <T : Any> subscribe(source: Single<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = RxJavaPlugins::onError): Disposable =
        source.applyMainAndIoSingle().subscribe(onSuccess, onError).keep()

    /**
     * onSuccess runs once per emitted item; completion itself has no callback.
     */
    fun <T : Any> subscribe(source: Flowable<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = RxJavaPlugins::onError): Disposable =
        source.applyMainAndIoFlowable().subscribe(onSuccess, onError).keep()

    /**
     * Subscribed on the calling thread, because view sources (text changes) must be subscribed on
     * the main thread.
     */
    fun <T : Any> subscribe(source: Observable<T>, onSuccess: (T) -> Unit = {}, onError: (Throwable) -> Unit = RxJavaPlugins::onError): Disposable =
        source.observeOn(AndroidSchedulers.mainThread()).subscribe(onSuccess, onError).keep()

    /**
     * onSuccess runs once, when the Completable completes.
     */
    fun subscribe(source: Completable, onSuccess: () -> Unit = {}, onError: (Throwable) -> Unit = RxJavaPlugins::onError): Disposable =
        source.applyMainAndIoCompletable().subscribe(onSuccess, onError).keep()

    /**
     * Forwards unchanged; a Flowable passed to the overload below can still call onSuccess many
     * times.
     */
    fun <T : Any> subscribeSingle(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    fun <T : Any> subscribeSingle(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    /**
     * The JvmName keeps this member extension's JVM signature, a Single plus two functions, from
     * clashing with the subscribeSingle overload that takes the same three.
     */
    @JvmName("subscribeSingleOn")
    fun <T : Any> Single<T>.subscribeSingle(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(this, onSuccess, onError)

    fun subscribeCompletable(source: Completable, onSuccess: () -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    /**
     * Renamed for the same clash with subscribeCompletable.
     */
    @JvmName("subscribeCompletableOn")
    fun Completable.subscribeCompletable(onSuccess: () -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(this, onSuccess, onError)

    fun <T : Any> subscribeFlowable(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    /**
     * Takes a Flowable, not an Observable, so it gets the Flowable overload's threading rather
     * than the Observable overload's calling-thread subscription.
     */
    fun <T : Any> subscribeObservable(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    fun <T : Any> subscribeStream(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    fun <T : Any> subscribeStream(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    /**
     * Renamed so it does not clash with subscribeStream(Flowable, ...).
     */
    @JvmName("subscribeStreamOn")
    fun <T : Any> Flowable<T>.subscribeStream(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(this, onSuccess, onError)

    fun <T : Any> subscribeTo(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    fun <T : Any> subscribeTo(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    fun subscribeTo(source: Completable, onSuccess: () -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    /**
     * No onError parameter, so a failure always goes to RxJavaPlugins.onError.
     */
    fun <T : Any> subscribeValue(source: Single<T>, onSuccess: (T) -> Unit) = subscribe(source, onSuccess)

    fun <T : Any> subscribeSuccess(source: Single<T>, onSuccess: (T) -> Unit) = subscribe(source, onSuccess)

    /**
     * Here onError must be given; there is no default.
     */
    fun subscribeSubmit(source: Completable, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)

    fun <T : Any> subscribeWithResult(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)

    /**
     * No other subscribeRequest exists, so the JvmName only sets the name Java callers see.
     */
    @JvmName("subscribeRequestOn")
    fun <T : Any> Single<T>.subscribeRequest(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(this, onSuccess, onError)

    @JvmName("subscribeOnceOn")
    fun <T : Any> Single<T>.subscribeOnce(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(this, onSuccess, onError)

    @JvmName("subscribeManagedOn")
    fun <T : Any> Single<T>.subscribeManaged(onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(this, onSuccess, onError)

    /**
     * The same as subscribe(Completable) with onSuccess required.
     */
    fun execute(source: Completable, onSuccess: () -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(source, onSuccess, onError)

    /**
     * Renamed to avoid clashing with execute(Completable, ...).
     */
    @JvmName("executeOn")
    fun Completable.execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit = RxJavaPlugins::onError) =
        subscribe(this, onSuccess, onError)

    /**
     * Like subscribeValue, failures go to RxJavaPlugins.onError.
     */
    fun executeAction(source: Completable, onSuccess: () -> Unit) = subscribe(source, onSuccess)

    fun <T : Any> executeRequest(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)

    fun <T : Any> executeSingle(source: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)

    /**
     * Same as subscribeFlowable: every item reaches onSuccess until the ViewModel is cleared.
     */
    fun <T : Any> load(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)

    fun save(source: Completable, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)

    /**
     * Only subscribes; no validation happens here, whatever the source does.
     */
    fun <T : Any> observeAndValidate(source: Flowable<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit) =
        subscribe(source, onSuccess, onError)
}
