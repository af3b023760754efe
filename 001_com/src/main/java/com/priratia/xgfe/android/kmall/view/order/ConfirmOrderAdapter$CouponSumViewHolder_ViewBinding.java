/*
 * Connects a ConfirmOrderAdapter.CouponSumViewHolder to the views in its coupon-summary row. The
 * constructor looks up each view by id in source and stores it in the holder's field. unbind later
 * nulls those fields so the holder stops referencing the views.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class ConfirmOrderAdapter$CouponSumViewHolder_ViewBinding<T extends ConfirmOrderAdapter.CouponSumViewHolder> implements Unbinder {
    protected T target;

    public ConfirmOrderAdapter$CouponSumViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.root = Utils.findRequiredView(source, R.id.coupon_sum_root, "field 'root'");
        target.sumTV = Utils.findRequiredViewAsType(source, R.id.coupon_sum_tv, "field 'sumTV'", TextView.class);
        target.arrow = Utils.findRequiredViewAsType(source, R.id.coupon_arrow, "field 'arrow'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails this check, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.root = null;
        target.sumTV = null;
        target.arrow = null;

        this.target = null;
    }
}
