package com.priratia.xgfe.android.kmall.data.event;

import com.rentenia.android.rxsupport.architecture.RelayHolder;

import rx.Observable;

/**
 * The older home page's events for its goods lists: a list page redraws its rows on an event of
 * type {@link #TYPE_REFRESH_ROWS}.
 */
public class HomeEventBus {

    public static final int TYPE_REFRESH_ROWS = 0;

    private final RelayHolder<Event> relay = RelayHolder.create();

    public Observable<Event> toObservable() {
        return relay.asObservable();
    }

    public void post(int type) {
        relay.emit(new Event(type));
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
