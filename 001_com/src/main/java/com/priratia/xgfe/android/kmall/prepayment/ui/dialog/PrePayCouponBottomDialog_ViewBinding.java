/*
 * Binds the coupon sheet's close icon, coupon list, reminder text and acknowledge button by id,
 * and clears them on unbind. The one-argument constructor searches the dialog window's decor view.
 * Each lookup fails when the id is missing or the view has the wrong type. unbind drops its target
 * reference before nulling the four fields, so a second call finds null and throws
 * IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class PrePayCouponBottomDialog_ViewBinding implements Unbinder {
    private PrePayCouponBottomDialog target;

    @UiThread
    public PrePayCouponBottomDialog_ViewBinding(PrePayCouponBottomDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrePayCouponBottomDialog_ViewBinding(PrePayCouponBottomDialog target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The type is checked here, so the layout's recycler_view must be a RecyclerView or a
        // subclass of it.
        target.vRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'vRecyclerView'", RecyclerView.class);
        target.tvCouponRemind = Utils.findRequiredViewAsType(source, R.id.tv_coupon_remind, "field 'tvCouponRemind'", TextView.class);
        target.tvIKnow = Utils.findRequiredViewAsType(source, R.id.tv_i_know, "", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrePayCouponBottomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.vRecyclerView = null;
        target.tvCouponRemind = null;
        target.tvIKnow = null;
    }
}
