package com.priratia.xgfe.android.kmall.homepage;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The home page's tab events: the home page posts the tab it shows, and its tabs observe them; a
 * new observer gets the last event at once.
 */
public final class HomeDataManager {

    private static final HomeDataManager INSTANCE = new HomeDataManager();

    private final RelayHolder<HomeLifecycleEvent> events = new RelayHolder<>(BehaviorRelay.<HomeLifecycleEvent>create());
    private int currentTabIndex = -1;

    private HomeDataManager() {
    }

    public static HomeDataManager getInstance() {
        return INSTANCE;
    }

    public synchronized void post(HomeLifecycleEvent event) {
        event.previousTabIndex = currentTabIndex;
        currentTabIndex = event.getTabIndex();
        events.emit(event);
    }

    public Observable<HomeLifecycleEvent> observe() {
        return events.asObservable();
    }
}
