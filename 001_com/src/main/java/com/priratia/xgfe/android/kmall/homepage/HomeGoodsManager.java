package com.priratia.xgfe.android.kmall.homepage;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Changes of the goods that the home list shows; the list loads its header again on each. No file
 * of the app posts one, so the list sees none.
 */
public final class HomeGoodsManager {

    private static final HomeGoodsManager INSTANCE = new HomeGoodsManager();

    private final PublishSubject<Object> changes = PublishSubject.create();

    private HomeGoodsManager() {
    }

    public static HomeGoodsManager getInstance() {
        return INSTANCE;
    }

    public Observable<Object> observeChanges() {
        return changes.asObservable();
    }
}
