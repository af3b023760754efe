/*
 * Connects a GoodsDetailCouponDialog to its views. It finds the close icon and the Epoxy recycler
 * view by id inside a root view, stores them in the dialog's public fields, and makes a tap on the
 * close icon call onCloseIconClicked. The one-argument constructor uses the dialog window's decor
 * view as that root. unbind undoes this once, clearing the dialog's fields and the click listener;
 * a second call throws.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsDetailCouponDialog_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from a completed two-argument constructor until unbind runs. unbind also uses null
     * as its already-cleared marker.
     */
    private GoodsDetailCouponDialog target;
    /**
     * Kept only so that unbind can remove the click listener installed on it.
     */
    private View closeIconView;

    public GoodsDetailCouponDialog_ViewBinding(GoodsDetailCouponDialog goodsDetailCouponDialog) {
        // Java requires this(...) to come first, so binding has already finished by the time the
        // PatchProxy check below runs, and that check cannot skip it.
        this(goodsDetailCouponDialog, goodsDetailCouponDialog.getWindow().getDecorView());
        if (PatchProxy
                .isSupport(new Object[]{goodsDetailCouponDialog}, this, changeQuickRedirect, false,
                        "30787a346a46f07819fac71ab701bb09",
                        4611686018427387904L,
                        new Class[]{GoodsDetailCouponDialog.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetailCouponDialog}, this, changeQuickRedirect,
                    false, "30787a346a46f07819fac71ab701bb09",
                    new Class[]{GoodsDetailCouponDialog.class}, Void.TYPE);
        }
    }

    public GoodsDetailCouponDialog_ViewBinding(final GoodsDetailCouponDialog goodsDetailCouponDialog,
            View view) {
        if (PatchProxy.isSupport(new Object[]{goodsDetailCouponDialog, view}, this, changeQuickRedirect,
                false, "b5f2c39425348d8d68a0651a3db4f4f9", 4611686018427387904L,
                new Class[]{GoodsDetailCouponDialog.class, View.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{goodsDetailCouponDialog, view}, this, changeQuickRedirect,
                            false, "b5f2c39425348d8d68a0651a3db4f4f9",
                            new Class[]{GoodsDetailCouponDialog.class, View.class}, Void.TYPE);
            return;
        }
        this.target = goodsDetailCouponDialog;
        // findRequiredView throws, naming the field and method in the quoted text, if the layout
        // has no R.id.iv_close. castView likewise fails if that view is not an ImageView.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "field 'ivClose' and method 'onCloseIconClicked'");
        goodsDetailCouponDialog.ivClose = Utils.castView(closeView, R.id.iv_close, "field 'ivClose'", ImageView.class);
        this.closeIconView = closeView;
        // The listener captures the dialog parameter itself rather than reading target, so it
        // keeps calling onCloseIconClicked until unbind removes it.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "d1a11d1dc0d65eb007b335cc367d2099", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "d1a11d1dc0d65eb007b335cc367d2099", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                goodsDetailCouponDialog.onCloseIconClicked();
            }
        });
        // Bound after the close icon. A missing or wrongly typed recycler view throws here, after
        // the close listener is already set.
        goodsDetailCouponDialog.vRecyclerView = Utils
                .findRequiredViewAsType(view, R.id.recycler_view, "field 'vRecyclerView'", EpoxyRecyclerView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailCouponDialog goodsDetailCouponDialog = this.target;
        // A second unbind reaches this throw, because the first call set target to null.
        if (goodsDetailCouponDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        goodsDetailCouponDialog.ivClose = null;
        goodsDetailCouponDialog.vRecyclerView = null;
        // Clearing the listener drops the view's reference to the anonymous listener, and through
        // it to the dialog.
        this.closeIconView.setOnClickListener(null);
        this.closeIconView = null;
    }

}
