/*
 * Looks up the divider, top spacing, coupon name text and discount amount of a coupon row by id
 * inside source, and stores them in a ConfirmOrderAdapter.CouponViewHolder. unbind reverses this
 * by nulling those fields and dropping the holder.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class ConfirmOrderAdapter$CouponViewHolder_ViewBinding<T extends ConfirmOrderAdapter.CouponViewHolder> implements Unbinder {
    protected T target;

    public ConfirmOrderAdapter$CouponViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.divider = Utils.findRequiredView(source, R.id.coupon_divider, "field 'divider'");
        target.topSepc = Utils.findRequiredView(source, R.id.coupon_top_spec, "field 'topSepc'");
        target.couponTV = Utils.findRequiredViewAsType(source, R.id.couponTV, "field 'couponTV'", TextView.class);
        // The discount amount view must be an RmbView, since findRequiredViewAsType checks the
        // type as well as the presence of the view.
        target.couponDiscountMoney = Utils.findRequiredViewAsType(source, R.id.coupon_discount_money_rmbView, "field 'couponDiscountMoney'", RmbView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a repeated unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.divider = null;
        target.topSepc = null;
        target.couponTV = null;
        target.couponDiscountMoney = null;

        this.target = null;
    }
}
