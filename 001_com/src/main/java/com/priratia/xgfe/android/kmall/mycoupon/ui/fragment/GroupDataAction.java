/*
 * Holds the fragment it was built with and passes each grouped-list answer to that fragment's
 * onDataReceived, unchanged and with null included.
 */
package com.priratia.xgfe.android.kmall.mycoupon.ui.fragment;

import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import rx.functions.Action1;

/** The grouped list's answer, handed to its fragment. */
final class GroupDataAction implements Action1<MyCouponGroupResData.Data> {
    private final MyCouponGroupListFragment fragment;

    GroupDataAction(MyCouponGroupListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(MyCouponGroupResData.Data data) {
        fragment.onDataReceived(data);
    }
}
