/*
 * Fills the six TextView fields of a RedPackageCouponView and clears them again. The constructor
 * looks up each id in source with findRequiredViewAsType, which throws if a view is missing or has
 * another type; the one-argument constructor uses the target itself as source. unbind nulls those
 * fields and drops the held target.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class RedPackageCouponView_ViewBinding implements Unbinder {
    public RedPackageCouponView target;

    @UiThread
    public RedPackageCouponView_ViewBinding(RedPackageCouponView target) {
        this(target, target);
    }

    @UiThread
    public RedPackageCouponView_ViewBinding(RedPackageCouponView target, View source) {
        this.target = target;

        target.subtractPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_subtract_price, "field 'subtractPriceTV'", TextView.class);
        target.matchPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_match_price, "field 'matchPriceTV'", TextView.class);
        target.toUseTV = Utils.findRequiredViewAsType(source, R.id.tv_to_use, "field 'toUseTV'", TextView.class);
        target.couponNameTV = Utils.findRequiredViewAsType(source, R.id.tv_coupon_name, "field 'couponNameTV'", TextView.class);
        target.couponDescTV = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'couponDescTV'", TextView.class);
        target.tvLargeAmountMark = Utils.findRequiredViewAsType(source, R.id.tv_large_amount_mark, "field 'tvLargeAmountMark'", TextView.class);
    }

    @Override
    public void unbind() {
        RedPackageCouponView target = this.target;
        // The target is nulled on the first unbind, so a second call ends here with an exception
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.subtractPriceTV = null;
        target.matchPriceTV = null;
        target.toUseTV = null;
        target.couponNameTV = null;
        target.couponDescTV = null;
        target.tvLargeAmountMark = null;
    }
}
