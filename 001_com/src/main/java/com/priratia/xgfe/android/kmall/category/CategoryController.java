package com.priratia.xgfe.android.kmall.category;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The category tab's state, shared through the host activity: whether the categories are still
 * loading, and whether the loaded list is empty.
 */
public class CategoryController {

    private final BehaviorSubject<Boolean> empty = BehaviorSubject.create();
    private boolean loading = true;

    public void setLoading(Boolean loading) {
        this.loading = loading;
    }

    public void setEmpty(boolean isEmpty) {
        empty.onNext(isEmpty);
    }

    /**
     * The latest empty state first, then each change.
     */
    public Observable<Boolean> observeEmpty() {
        return empty.distinctUntilChanged();
    }
}
