package com.priratia.xgfe.android.kmall.mmp;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The mini program's tab switches: the klSwitchTab API posts them, the home's tab bar follows them.
 */
public final class MmpEventBus {

    private static final MmpEventBus INSTANCE = new MmpEventBus();

    private final RelayHolder<SwitchTabEvent> switchTab = RelayHolder.create();

    public static MmpEventBus getInstance() {
        return INSTANCE;
    }

    public void post(SwitchTabEvent event) {
        switchTab.emit(event);
    }

    public Observable<SwitchTabEvent> observe() {
        return switchTab.asObservable();
    }

    public static class SwitchTabEvent {
        public int selectedTabIndex;
    }
}
