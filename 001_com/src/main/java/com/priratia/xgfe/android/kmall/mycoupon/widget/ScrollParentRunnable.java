package com.priratia.xgfe.android.kmall.mycoupon.widget;

/** Scrolls the list that holds the group, once the group has opened. */
final class ScrollParentRunnable implements Runnable {
    private final MyCouponGroupView view;

    ScrollParentRunnable(MyCouponGroupView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.smoothScrollParent();
    }
}
