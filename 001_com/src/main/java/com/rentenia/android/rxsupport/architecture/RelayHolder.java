/*
 * Wraps a relay in a SerializedRelay so emit can be called from several threads, and returns it
 * typed only as an Observable. create and createDefault both use a PublishRelay, which delivers
 * only to current subscribers.
 */
package com.rentenia.android.rxsupport.architecture;

import com.jakewharton.rxrelay.PublishRelay;
import com.jakewharton.rxrelay.Relay;
import com.jakewharton.rxrelay.SerializedRelay;

import rx.Observable;

public class RelayHolder<T> {

    private Relay<T, T> relay;

    static {
        com.meituan.android.paladin.b.c(-6047679523267948324L);
    }

    public RelayHolder(final Relay<T, T> relay) {
        this.relay = new SerializedRelay<>(relay);
    }

    public static <T> RelayHolder<T> create() {
        return createDefault();
    }

    public static <T> RelayHolder<T> createDefault() {
        return new RelayHolder<>(PublishRelay.create());
    }

    public void emit(T t) {
        relay.call(t);
    }

    public Observable<T> asObservable() {
        return relay;
    }
}
