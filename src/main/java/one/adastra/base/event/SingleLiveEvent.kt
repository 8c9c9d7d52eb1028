package one.adastra.base.event

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription.
 *
 * An observer is only called after a value has been set since the last delivery, so a value
 * is not re-emitted to an observer that becomes active again.
 *
 * Note that only one observer is going to be notified of changes.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set on every setValue and cleared by the first observer that consumes it, which makes
     * delivery one-shot.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Multiple observers share one flag, so only the first to run after a set receives the
        // value.
        if (hasActiveObservers()) {
            Log.w("SingleLiveEvent", "SingleLiveEvent Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer { t ->
            if (pending.compareAndSet(true, false)) {
                // Re-activation redelivers the last value, but pending is already false, so it is
                // skipped.
                observer.onChanged(t)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be set before super.setValue, because dispatch to observers happens inside
        // that call.
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Fires the event: posts a null value.
     */
    fun call() {
        // postValue ends up in setValue on the main thread, so null is delivered as a new event to
        // the observer.
        postValue(null)
    }

}
