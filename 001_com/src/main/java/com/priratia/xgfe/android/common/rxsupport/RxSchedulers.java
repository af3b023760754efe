package com.priratia.xgfe.android.common.rxsupport;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Thread set-ups for Observables and Completables: work on the io pool, results on the main thread
 * (schedulers) or on the io pool (ioSchedulers); applySchedulers only moves results to the main
 * thread.
 */
public final class RxSchedulers {

    private RxSchedulers() {
    }

    public static <T> SchedulerTransformer<T> schedulers() {
        return new SchedulerTransformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    /**
     * Results on the main thread, the subscription left where it is made: callers bind a view's
     * lifecycle upstream, which must be subscribed on the main thread.
     */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return com.rentenia.android.rxsupport.scheduler.RxSchedulers.mainThreadTransformer();
    }

    /** The name some callers use for schedulers(). */
    public static <T> SchedulerTransformer<T> ioToMain() {
        return schedulers();
    }

    public static <T> SchedulerTransformer<T> ioSchedulers() {
        return new SchedulerTransformer<>(Schedulers.io(), Schedulers.io());
    }

    public static final class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
        private final Scheduler subscribeOn;
        private final Scheduler observeOn;

        SchedulerTransformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public Observable<T> call(Observable<T> observable) {
            return observable.subscribeOn(subscribeOn).observeOn(observeOn);
        }

        /** The same threads for a Completable. */
        public Completable.Transformer forCompletable() {
            return completable -> completable.subscribeOn(subscribeOn).observeOn(observeOn);
        }
    }
}
