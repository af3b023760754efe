package com.priratia.xgfe.android.kmall.category;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Tells who listens that a category page's list was sent back to its top; the value is the page's
 * first-level index.
 */
public class GoToTopEventSubject {

    private final PublishSubject<Integer> subject = PublishSubject.create();

    public void post(Integer categoryIndex) {
        subject.onNext(categoryIndex);
    }

    public Observable<Integer> observe() {
        return subject.asObservable();
    }
}
