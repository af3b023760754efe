/*
 * Runs a 60-second countdown through RxJava and hands each tick to a listener on the scheduler
 * provider's UI scheduler. One shared instance holds the current subscription, so execute cancels
 * any countdown still running before it starts a new one, and stop cancels it.
 */
package com.meituan.epassport.utils;

import com.meituan.epassport.base.BaseSchedulerProvider;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class CountDownHandler {

    /**
     * Created lazily by getInstance with double-checked locking.
     */
    private static CountDownHandler mInstance;
    /**
     * The running countdown, kept so that execute and stop can cancel it.
     */
    private Subscription mSubscription;

    private CountDownHandler() {
    }

    public static CountDownHandler getInstance() {
        if (mInstance == null) {
            synchronized (CountDownHandler.class) {
                if (mInstance == null) {
                    mInstance = new CountDownHandler();
                }
            }
        }
        return mInstance;
    }

    public void execute(BaseSchedulerProvider schedulerProvider, CountDownListener countDownListener) {
        stop();
        // onStart runs on the caller's thread, before the first tick.
        countDownListener.onStart();
        // First tick after 2 s, then one per second; tick n maps to 60 - n, so 60 down to 0 are
        // delivered, and takeUntil passes the 0 before completing.
        mSubscription = Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    @Override
                    public Integer call(Long aLong) {
                        return 60 - aLong.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(schedulerProvider.ui())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer value) {
                        countDownListener.onBeating(value);
                    }
                });
    }

    public void stop() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public interface CountDownListener {

        void onStart();

        void onBeating(Integer value);
    }
}
