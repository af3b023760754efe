/*
 * Binds the header text view of a coupon group row to its holder field when the holder is created,
 * and clears that field on unbind.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class CouponPickAdapter$CouponGroupViewHolder_ViewBinding implements Unbinder {
    private CouponPickAdapter.CouponGroupViewHolder target;

    public CouponPickAdapter$CouponGroupViewHolder_ViewBinding(CouponPickAdapter.CouponGroupViewHolder target,
            View source) {
        this.target = target;

        target.tvCouponGroup = Utils.findRequiredViewAsType(source, R.id.tvCouponGroup, "field 'tvCouponGroup'",
                TextView.class);
    }

    @Override
    public void unbind() {
        CouponPickAdapter.CouponGroupViewHolder target = this.target;
        if (target == null) {
            return;
        }
        // Nulling target first makes a second unbind call return early instead of touching the
        // holder again.
        this.target = null;

        target.tvCouponGroup = null;
    }

}
