package com.priratia.xgfe.android.kmall.view.main;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * Asks the older home page to bring its top bar back into view (a refresh from elsewhere).
 */
public class RefreshNotifier {

    private final RelayHolder<Object> relay = RelayHolder.create();

    public Observable<Object> observe() {
        return relay.asObservable();
    }

    public void notifyRefresh() {
        relay.emit(Boolean.TRUE);
    }
}
