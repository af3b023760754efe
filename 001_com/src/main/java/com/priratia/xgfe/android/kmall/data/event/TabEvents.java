package com.priratia.xgfe.android.kmall.data.event;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The older home page's tab switches: each selected tab goes to the pages that watch events().
 */
public class TabEvents {

    private final RelayHolder<TabEvent> relay = RelayHolder.create();

    public Observable<TabEvent> events() {
        return relay.asObservable();
    }

    /** The tab at {@code tabIndex} (0 the home tab) was selected. */
    public void onTabSelected(int tabIndex) {
        relay.emit(new TabEvent(tabIndex));
    }

    public static class TabEvent {
        private final int tabIndex;

        TabEvent(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        public int getTabIndex() {
            return tabIndex;
        }
    }
}
