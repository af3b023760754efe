package com.priratia.xgfe.android.kmall.utils;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;

import rx.Observable;

/**
 * The app's event channels by topic: a view posts on one, the screens that care observe it.
 */
public final class EventCenter {

    private EventCenter() {
    }

    /** What the cart buttons tell the cart's screens. */
    public static final class Cart {
        /** True while a button's change is with the back end, false once it has been answered. */
        public static final Channel<Boolean> modifying = new Channel<>();
        /** A cart action for the page whose code is posted (the error dialog's "0011": the cart). */
        public static final Channel<String> action = new Channel<>();

        private Cart() {
        }
    }

    /** One topic: each value posted reaches those observing at that time. */
    public static final class Channel<T> {
        private final Relay<T, T> relay = PublishRelay.<T>create().toSerialized();

        public void post(T value) {
            relay.call(value);
        }

        public Observable<T> observe() {
            return relay.asObservable();
        }
    }
}
