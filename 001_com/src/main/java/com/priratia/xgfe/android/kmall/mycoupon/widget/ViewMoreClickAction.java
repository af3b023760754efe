/*
 * Keeps the group whose "view more" was tapped, and passes that group together with the click
 * value to the view's onViewMoreClick.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import rx.functions.Action1;

/** A tap on the group's "view more". */
final class ViewMoreClickAction implements Action1<Void> {
    private final MyCouponGroupView view;
    private final MyCouponGroupData data;

    ViewMoreClickAction(MyCouponGroupView view, MyCouponGroupData data) {
        this.view = view;
        this.data = data;
    }

    @Override
    public void call(Void click) {
        view.onViewMoreClick(data, click);
    }
}
