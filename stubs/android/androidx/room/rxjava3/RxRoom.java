/*
 * Stand-in for androidx.room:room-rxjava3 (no registry here serves it).
 * RxRoom turns a DAO query (a Callable) into RxJava 3 streams: createFlowable re-runs the query
 * whenever Room's InvalidationTracker reports a change to one of the watched tables, and
 * createSingle runs it once, turning a null result into an EmptyResultSetException error.
 */
package androidx.room.rxjava3;

import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;

import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class RxRoom {

    /** Marker pushed through the stream each time the query has to (re)run. */
    private static final Object RUN_QUERY = new Object();

    private RxRoom() {
    }

    /**
     * Emits the callable's result once on subscribe and again after every change Room reports to
     * any of tableNames. The query runs on Room's transaction executor when inTransaction is true,
     * otherwise on its query executor. A null result emits nothing (a Flowable cannot carry null).
     * The table observer is registered on subscribe and removed on cancel.
     */
    public static <T> Flowable<T> createFlowable(final RoomDatabase database, final boolean inTransaction,
                                                 final String[] tableNames, final Callable<? extends T> callable) {
        final Scheduler scheduler = Schedulers.from(
                inTransaction ? database.getTransactionExecutor() : database.getQueryExecutor());
        final Flowable<Object> triggers = Flowable.create(source -> {
            // Serialized: the first run and Room's invalidation callbacks come from different threads.
            final FlowableEmitter<Object> emitter = source.serialize();
            final InvalidationTracker.Observer observer = new InvalidationTracker.Observer(tableNames) {
                @Override
                public void onInvalidated(Set<String> tables) {
                    if (!emitter.isCancelled()) {
                        emitter.onNext(RUN_QUERY);
                    }
                }
            };
            // Registered before the first run, so a write racing with that run is not missed.
            database.getInvalidationTracker().addObserver(observer);
            emitter.setCancellable(() -> database.getInvalidationTracker().removeObserver(observer));
            if (!emitter.isCancelled()) {
                emitter.onNext(RUN_QUERY);
            }
        }, BackpressureStrategy.LATEST); // if query runs fall far behind, surplus change signals are dropped
        return triggers
                .subscribeOn(scheduler)
                .unsubscribeOn(scheduler)
                .observeOn(scheduler)
                .concatMapMaybe(ignored -> Maybe.<T>fromCallable(callable));
    }

    /**
     * Runs the callable once per subscription (on the subscribing thread) and emits its result.
     * A null result becomes an EmptyResultSetException error; any exception it throws becomes the
     * Single's error.
     */
    public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
        return Single.create(emitter -> {
            final T result;
            try {
                result = callable.call();
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                emitter.tryOnError(error);
                return;
            }
            if (result == null) {
                emitter.tryOnError(new EmptyResultSetException("Query returned empty result set"));
            } else {
                emitter.onSuccess(result);
            }
        });
    }
}
