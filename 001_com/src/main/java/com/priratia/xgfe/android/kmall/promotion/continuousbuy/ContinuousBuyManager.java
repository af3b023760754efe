package com.priratia.xgfe.android.kmall.promotion.continuousbuy;

import com.priratia.xgfe.android.kmall.promotion.continuousbuy.data.resp.KMResContinuousBuy;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The buyer's latest continuous-buy activity, as the user centre last loaded it (null when there
 * is none, or signed out); the home tab's float follows it.
 */
public final class ContinuousBuyManager {

    private static final ContinuousBuyManager INSTANCE = new ContinuousBuyManager();

    private final BehaviorSubject<KMResContinuousBuy> latest = BehaviorSubject.create();

    private ContinuousBuyManager() {
    }

    public static ContinuousBuyManager getInstance() {
        return INSTANCE;
    }

    public void update(KMResContinuousBuy data) {
        latest.onNext(data);
    }

    /** The latest activity first, then each update. */
    public Observable<KMResContinuousBuy> toObservable() {
        return latest.asObservable();
    }
}
