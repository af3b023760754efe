package com.priratia.xgfe.android.kmall.cart.ui.fragment;

import com.priratia.xgfe.android.kmall.homepage.HomeLifecycleEvent;

import rx.functions.Action1;

/**
 * Hands the home page's tab events to the cart tab.
 */
public final class CartTabObserver implements Action1<HomeLifecycleEvent> {

    private final CartTabFragment fragment;

    public CartTabObserver(CartTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(HomeLifecycleEvent event) {
        fragment.applyHomeState(event);
    }
}
