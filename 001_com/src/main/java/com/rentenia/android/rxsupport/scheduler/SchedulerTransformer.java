/*
 * Combines an optional subscribeOn scheduler and an optional observeOn scheduler into one
 * Observable.Transformer, so both can be applied with a single compose call. A null scheduler
 * skips its operator. Instances can only be built through the static create factory.
 */
package com.rentenia.android.rxsupport.scheduler;

import android.support.annotation.Nullable;

import com.meituan.android.paladin.b;

import rx.Observable;
import rx.Scheduler;

/**
 * 通过*Transformer使用指定的线程池（subscribe_on或observe_on）配置Observable行为。
 *
 * @param <T> 上游数据类型
 */
public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {
    static {
        b.c(-4002543037256729819L);
    }

    @Nullable
    Scheduler subscribeScheduler;//订阅线程
    @Nullable
    Scheduler observeScheduler;//观察线程

    private SchedulerTransformer(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        this.subscribeScheduler = subscribeScheduler;
        this.observeScheduler = observeScheduler;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // subscribeOn is applied before observeOn, so upstream work runs on the subscribe
        // scheduler and downstream items arrive on the observe scheduler. With both null, the
        // source is returned unchanged.
        if (subscribeScheduler != null) {
            observable = observable.subscribeOn(subscribeScheduler);
        }
        if (observeScheduler != null) {
            observable = observable.observeOn(observeScheduler);
        }
        return observable;
    }

    public static <T> SchedulerTransformer<T> create(Scheduler subscribeScheduler, Scheduler observeScheduler) {
        return new SchedulerTransformer<T>(subscribeScheduler, observeScheduler);
    }
}
