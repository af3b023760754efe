/*
 * Connects a GoodsDetailPromotionDialog to its views. It finds the Epoxy recycler view by id
 * inside a root view and stores it in the dialog, then makes a tap on the close icon call
 * dismissPromotionDialog with the tapped view. The close icon itself is not stored on the dialog;
 * this binding keeps it only so unbind can detach the listener. The one-argument constructor uses
 * the window's decor view as the root, and a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsDetailPromotionDialog_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from a completed two-argument constructor until unbind, which also treats null as
     * already cleared.
     */
    private GoodsDetailPromotionDialog target;
    /**
     * The close icon, kept only so that unbind can remove its click listener.
     */
    private View dismissView;

    public GoodsDetailPromotionDialog_ViewBinding(GoodsDetailPromotionDialog goodsDetailPromotionDialog) {
        // this(...) must come first in Java, so the views are already bound before the PatchProxy
        // check below runs.
        this(goodsDetailPromotionDialog, goodsDetailPromotionDialog.getWindow().getDecorView());
        if (PatchProxy.isSupport(
                new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false,
                "b10c545952bdad79f6cdfcbce357321e",
                4611686018427387904L,
                new Class[]{GoodsDetailPromotionDialog.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect,
                            false, "b10c545952bdad79f6cdfcbce357321e",
                            new Class[]{GoodsDetailPromotionDialog.class}, Void.TYPE);
        }
    }

    public GoodsDetailPromotionDialog_ViewBinding(final GoodsDetailPromotionDialog goodsDetailPromotionDialog,
            View view) {
        if (PatchProxy.isSupport(new Object[]{goodsDetailPromotionDialog, view}, this, changeQuickRedirect,
                false, "ab5de5edb58f7d6ce121c5d89521e52d", 4611686018427387904L,
                new Class[]{GoodsDetailPromotionDialog.class, View.class}, Void.TYPE)) {
            PatchProxy
                    .accessDispatch(new Object[]{goodsDetailPromotionDialog, view}, this, changeQuickRedirect,
                            false, "ab5de5edb58f7d6ce121c5d89521e52d",
                            new Class[]{GoodsDetailPromotionDialog.class, View.class}, Void.TYPE);
            return;
        }
        this.target = goodsDetailPromotionDialog;
        // Throws through Utils if the layout lacks R.id.recycler_view or that view is not an
        // EpoxyRecyclerView.
        goodsDetailPromotionDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
        // The quoted text names only the method, because the close icon is not assigned to any
        // field of the dialog.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'dismissPromotionDialog'");
        this.dismissView = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                        "0160d224b10f51e6e7d53452217ab2fc", 4611686018427387904L,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                            "0160d224b10f51e6e7d53452217ab2fc", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Passes the tapped view straight on to the dialog's handler.
                goodsDetailPromotionDialog.dismissPromotionDialog(view);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsDetailPromotionDialog goodsDetailPromotionDialog = this.target;
        // A repeated unbind fails here, because the first call set target to null.
        if (goodsDetailPromotionDialog == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        goodsDetailPromotionDialog.recyclerView = null;
        // Removing the listener drops the view's reference to the dialog, which the anonymous
        // listener captured.
        this.dismissView.setOnClickListener(null);
        this.dismissView = null;
    }

}
