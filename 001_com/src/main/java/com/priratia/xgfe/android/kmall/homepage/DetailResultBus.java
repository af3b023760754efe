package com.priratia.xgfe.android.kmall.homepage;

import android.util.Pair;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The goods detail page's answer to the home list: the csu code chosen there (first) for the goods
 * at a list position (second). No file of the app posts it, so the home list sees no answer.
 */
public final class DetailResultBus {

    private static final DetailResultBus INSTANCE = new DetailResultBus();

    private final PublishSubject<Pair<Long, Integer>> results = PublishSubject.create();

    private DetailResultBus() {
    }

    public static DetailResultBus getInstance() {
        return INSTANCE;
    }

    public Observable<Pair<Long, Integer>> observe() {
        return results.asObservable();
    }
}
