package com.rentenia.android.rxsupport.architecture;

import com.jakewharton.rxrelay.c;
import com.jakewharton.rxrelay.d;
import com.jakewharton.rxrelay.g;

import rx.Observable;

public class RelayHolder<T> {

    private d<T, T> relay;

    static {
        com.meituan.android.paladin.b.c(-6047679523267948324L);
    }

    /**
     * The given relay is wrapped in g. Only the wrapper is kept, and it is what emit and
     * asObservable use.
     */
    public RelayHolder(final d<T, T> relay) {
        this.relay = new g<>(relay);
    }

    /**
     * Identical to createDefault.
     */
    public static <T> RelayHolder<T> create() {
        return createDefault();
    }

    public static <T> RelayHolder<T> createDefault() {
        return new RelayHolder<>(c.b());
    }

    public void emit(T t) {
        relay.call(t);
    }

    public Observable<T> asObservable() {
        return relay;
    }
}
