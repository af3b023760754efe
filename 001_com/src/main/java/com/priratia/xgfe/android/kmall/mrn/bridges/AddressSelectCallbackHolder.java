package com.priratia.xgfe.android.kmall.mrn.bridges;

import com.facebook.react.bridge.Callback;

/**
 * The RN page's callback that waits for the address the buyer selects on the address page it opened.
 */
public final class AddressSelectCallbackHolder {

    private static final AddressSelectCallbackHolder INSTANCE = new AddressSelectCallbackHolder();

    private volatile Callback callback;

    private AddressSelectCallbackHolder() {
    }

    public static AddressSelectCallbackHolder getInstance() {
        return INSTANCE;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
