package com.priratia.xgfe.android.kmall.promotion.continuousbuy;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells the home tab that the continuous-buy activity popup was shown or closed, so the tab tucks
 * its float away; the events carry nothing.
 */
public final class ContinuousBuyManager2 {

    private static final ContinuousBuyManager2 INSTANCE = new ContinuousBuyManager2();

    private final PublishSubject<Object> events = PublishSubject.create();

    private ContinuousBuyManager2() {
    }

    public static ContinuousBuyManager2 getInstance() {
        return INSTANCE;
    }

    public void post(Object event) {
        events.onNext(event);
    }

    public Observable<Object> toObservable() {
        return events.asObservable();
    }
}
