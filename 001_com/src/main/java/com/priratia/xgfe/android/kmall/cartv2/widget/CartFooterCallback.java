package com.priratia.xgfe.android.kmall.cartv2.widget;

/**
 * Told when the cart's footer bar is used (preview or delete tapped).
 */
public interface CartFooterCallback {

    void onFooterAction();
}
