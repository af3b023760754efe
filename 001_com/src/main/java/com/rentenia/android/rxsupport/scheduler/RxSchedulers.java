/*
 * Static factories for SchedulerTransformer, meant for Observable.compose: io subscription only,
 * io subscription with main-thread observation, or main-thread observation only.
 * defaultTransformer simply returns the io-only variant.
 */
package com.rentenia.android.rxsupport.scheduler;

import com.meituan.android.paladin.b;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RxSchedulers{
    static {
        b.c(2678536126872346461L);
    }

    public static <T> SchedulerTransformer<T> ioTransformer() {
        return SchedulerTransformer.create(Schedulers.io(), null);
    }

    public static <T> SchedulerTransformer<T> ioMainThreadTransformer() {
        return SchedulerTransformer.create(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> SchedulerTransformer<T> defaultTransformer() {
        return ioTransformer();
    }

    public static <T> Observable.Transformer<T, T> mainThreadTransformer() {
        // With a null subscribe scheduler, no subscribeOn is applied, so upstream work runs on the
        // thread that subscribes.
        return SchedulerTransformer.create(null, AndroidSchedulers.mainThread());
    }
}
