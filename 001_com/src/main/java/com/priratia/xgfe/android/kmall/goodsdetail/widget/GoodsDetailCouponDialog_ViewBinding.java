/*
 * Connects GoodsDetailCouponDialog's views to its fields and its close icon to onCloseIconClicked.
 * Both constructors perform the binding. unbind clears the dialog's two view fields and the click
 * listener, and it may run only once, because a second call finds target null and throws
 * IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsDetailCouponDialog_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsDetailCouponDialog target;
    public View closeIconView;

    @UiThread
    public GoodsDetailCouponDialog_ViewBinding(GoodsDetailCouponDialog goodsDetailCouponDialog) {
        // Uses the dialog window's decor view as the search root, so the dialog's layout must
        // already be in its window.
        this(goodsDetailCouponDialog, goodsDetailCouponDialog.getWindow().getDecorView());
    }

    @UiThread
    public GoodsDetailCouponDialog_ViewBinding(final GoodsDetailCouponDialog goodsDetailCouponDialog, View view) {
        if (PatchProxy.isSupport(new Object[]{goodsDetailCouponDialog, view}, this, changeQuickRedirect, false, "036a895d2a3f38e954f433ac105c23af", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetailCouponDialog, view}, this, changeQuickRedirect, false, "036a895d2a3f38e954f433ac105c23af");
            return;
        }
        this.target = goodsDetailCouponDialog;
        // Throws if iv_close is missing; the description string names both the field and the click
        // method for that error.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onCloseIconClicked'");
        goodsDetailCouponDialog.ivClose = Utils.castView(closeView, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.closeIconView = closeView;
        // ButterKnife's debouncing listener ignores clicks until a re-enable it posts has run, so
        // quick repeat taps do not call onCloseIconClicked twice.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                goodsDetailCouponDialog.onCloseIconClicked();
            }
        });
        // Also required: a layout without recycler_view, or with a view there that is not a
        // RecyclerView, throws at this point.
        goodsDetailCouponDialog.vRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'vRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailCouponDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivClose = null;
        target.vRecyclerView = null;
        // Detaching the listener keeps the old view from calling into the dialog after unbinding.
        closeIconView.setOnClickListener(null);
        closeIconView = null;
    }
}
