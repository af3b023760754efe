/*
 * Looks up the five view fields of CouponListDialogActivity by id in a root view and assigns them,
 * then sets them all back to null on unbind.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;

public class CouponListDialogActivity_ViewBinding implements Unbinder {
    private CouponListDialogActivity target;

    public CouponListDialogActivity_ViewBinding(CouponListDialogActivity couponListDialogActivity) {
        // Uses the window's decor view as the root, so the content view must already be set.
        this(couponListDialogActivity, couponListDialogActivity.getWindow().getDecorView());
    }

    public CouponListDialogActivity_ViewBinding(CouponListDialogActivity couponListDialogActivity, View view) {
        this.target = couponListDialogActivity;
        // Fails when the id is absent from the root or the view has another type; the description
        // string names the field in that error.
        couponListDialogActivity.tvTitle = (TextView) Utils.findRequiredViewAsType(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        couponListDialogActivity.tvShowDetail = (TextView) Utils.findRequiredViewAsType(view, R.id.tvShowDetail, "field 'tvShowDetail'", TextView.class);
        couponListDialogActivity.vGoToUse = Utils.findRequiredView(view, R.id.vGoToUse, "field 'vGoToUse'");
        couponListDialogActivity.ivClose = (ImageView) Utils.findRequiredViewAsType(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        couponListDialogActivity.recyclerView = (SimplePagingRecyclerView) Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", SimplePagingRecyclerView.class);
    }

    @Override
    public void unbind() {
        CouponListDialogActivity target = this.target;
        // A second unbind throws, since target is cleared on the next line.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tvTitle = null;
        target.tvShowDetail = null;
        target.vGoToUse = null;
        target.ivClose = null;
        target.recyclerView = null;
    }
}
