package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;

/**
 * The model a coupon list adds for one coupon row: CouponListDialogItem with its coupon set in a
 * chain.
 */
public class CouponHolderModel extends CouponListDialogItem {

    @Override
    public CouponHolderModel id(long id) {
        super.id(id);
        return this;
    }

    public CouponHolderModel coupon(KMCoupon coupon) {
        onMutation();
        this.coupon = coupon;
        return this;
    }

    @Override
    protected CouponHolder createNewHolder() {
        return new CouponHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_coupon_list_dialog;
    }
}
