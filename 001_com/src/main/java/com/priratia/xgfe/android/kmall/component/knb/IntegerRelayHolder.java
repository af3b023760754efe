/*
 * Holds a PublishRelay of Integer values, shared app-wide through INSTANCE, though the public
 * constructor allows more holders.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import com.jakewharton.rxrelay.PublishRelay;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

public final class IntegerRelayHolder extends RelayHolder<Integer> {
    public static final IntegerRelayHolder INSTANCE = new IntegerRelayHolder();

    public IntegerRelayHolder() {
        super(PublishRelay.create());
    }
}
