package com.priratia.xgfe.android.kmall.search;

/**
 * A yes/no answer handed back to the caller (e.g. a cart button's count dialog was closed).
 */
public interface BooleanCallback {
    void onResult(Boolean result);
}
