package com.priratia.xgfe.android.kmall.mmp;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The mini program home's scroll state: whether the home tab shows its return-to-top anchor.
 */
public final class ScrollTopBridge {

    private static final ScrollTopBridge INSTANCE = new ScrollTopBridge();

    private final RelayHolder<ScrollTopEvent> events = RelayHolder.create();

    public static ScrollTopBridge getInstance() {
        return INSTANCE;
    }

    /** The mini program's switchMainTabIcon posts it. */
    public void post(ScrollTopEvent event) {
        events.emit(event);
    }

    public Observable<ScrollTopEvent> observe() {
        return events.asObservable();
    }

    public static class ScrollTopEvent {
        public boolean showReturnTop;
    }
}
