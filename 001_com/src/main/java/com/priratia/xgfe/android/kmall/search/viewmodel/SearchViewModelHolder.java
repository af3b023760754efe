package com.priratia.xgfe.android.kmall.search.viewmodel;

import com.priratia.xgfe.android.kmall.search.data.bean.MiddleFilterInfo;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * What the search result's views share: the event center that carries a middle filter chosen in
 * the result list to the filter bars above it.
 */
public final class SearchViewModelHolder {

    public static final SearchViewModelHolder INSTANCE = new SearchViewModelHolder();

    public final EventCenter eventCenter = new EventCenter();

    private SearchViewModelHolder() {
    }

    public static final class EventCenter {

        private final PublishSubject<MiddleFilterInfo> middleFilter = PublishSubject.create();

        /** A middle filter was tapped; the bars observing apply it. */
        public void postMiddleFilter(MiddleFilterInfo info) {
            middleFilter.onNext(info);
        }

        public Observable<MiddleFilterInfo> observeMiddleFilter() {
            return middleFilter;
        }
    }
}
