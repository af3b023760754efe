package com.priratia.xgfe.android.kmall.mmp;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The mini program's tab switches for the home screen: SwitchTabApi (klSwitchTab) posts the chosen
 * tab, MMPHomeActivity observes and opens that tab. An event posted while no home observes is lost.
 */
public final class MmpEventBus {

    private static volatile MmpEventBus instance;

    private final PublishSubject<SwitchTabEvent> events = PublishSubject.create();

    private MmpEventBus() {
    }

    public static MmpEventBus getInstance() {
        if (instance == null) {
            synchronized (MmpEventBus.class) {
                if (instance == null) {
                    instance = new MmpEventBus();
                }
            }
        }
        return instance;
    }

    public void post(SwitchTabEvent event) {
        events.onNext(event);
    }

    public Observable<SwitchTabEvent> observe() {
        return events.asObservable();
    }

    /** A tab of the home's tab bar, by its index. */
    public static class SwitchTabEvent {
        public int selectedTabIndex;
    }
}
