package com.priratia.xgfe.android.kmall.component.timer;

import android.view.View;

import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

/**
 * A repeating timer whose ticks run on the main thread; bound to a view, it ends when the view
 * detaches.
 */
public final class RxTimer {

    private Observable<Long> ticks;
    private Subscription subscription;

    private RxTimer(Observable<Long> ticks) {
        this.ticks = ticks;
    }

    /** Ticks after initialDelay, then every period. */
    public static RxTimer create(long initialDelay, long period, TimeUnit unit) {
        return new RxTimer(Observable.interval(initialDelay, period, unit).observeOn(AndroidSchedulers.mainThread()));
    }

    public RxTimer bindView(View view) {
        ticks = ticks.compose(RxLifecycleAndroid.bindView(view));
        return this;
    }

    public RxTimer subscribe(Action0 onTick) {
        subscription = ticks.subscribe(tick -> onTick.call());
        return this;
    }

    public boolean isRunning() {
        return subscription != null && !subscription.isUnsubscribed();
    }

    public void cancel() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
