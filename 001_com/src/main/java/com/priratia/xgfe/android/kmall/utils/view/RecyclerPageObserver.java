/*
 * Each subscriber gets its own scroll listener, added on subscribe and removed on unsubscribe;
 * every change to the idle state runs currentPage and emits its result unless it is NO_POSITION.
 * Positions come only from a LinearLayoutManager or a subclass of it.
 */
package com.priratia.xgfe.android.kmall.utils.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The pages a paging list settles on: each time its scrolling stops, the position of the row that
 * shows first (wholly, else in part).
 */
public final class RecyclerPageObserver {

    private RecyclerPageObserver() {
    }

    public static Observable<Integer> observe(RecyclerView recyclerView) {
        return Observable.create(subscriber -> {
            RecyclerView.OnScrollListener listener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    // Dragging and settling emit nothing, and the isUnsubscribed check stops an
                    // emission if the listener outlives its subscription.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !subscriber.isUnsubscribed()) {
                        int page = currentPage(view);
                        if (page != RecyclerView.NO_POSITION) {
                            subscriber.onNext(page);
                        }
                    }
                }
            };
            recyclerView.addOnScrollListener(listener);
            subscriber.add(Subscriptions.create(() -> recyclerView.removeOnScrollListener(listener)));
        });
    }

    static int currentPage(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return RecyclerView.NO_POSITION;
        }
        LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
        int page = linear.findFirstCompletelyVisibleItemPosition();
        // A row taller than the list is never wholly visible, so the first lookup gives
        // NO_POSITION and the partly visible row is used.
        return page != RecyclerView.NO_POSITION ? page : linear.findFirstVisibleItemPosition();
    }
}
