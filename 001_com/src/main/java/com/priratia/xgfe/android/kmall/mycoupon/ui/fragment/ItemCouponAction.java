/*
 * Holds the fragment it was built with and passes each page of coupons to that fragment's
 * onDataReceived, unchanged and with null included.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import rx.functions.Action1;

/** A page of coupons, handed to its fragment. */
final class ItemCouponAction implements Action1<MyCouponItemResData.Data> {
    private final MyCouponItemListFragment fragment;

    ItemCouponAction(MyCouponItemListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(MyCouponItemResData.Data data) {
        fragment.onDataReceived(data);
    }
}
