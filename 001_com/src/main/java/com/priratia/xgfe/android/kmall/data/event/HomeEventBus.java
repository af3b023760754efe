package com.priratia.xgfe.android.kmall.data.event;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The older home page's events for its goods lists: a list page redraws its rows on an event of
 * type 0. No file posts one.
 */
public class HomeEventBus {

    private final RelayHolder<Event> relay = RelayHolder.create();

    public Observable<Event> toObservable() {
        return relay.asObservable();
    }

    public static class Event {
        private final int type;

        Event(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
