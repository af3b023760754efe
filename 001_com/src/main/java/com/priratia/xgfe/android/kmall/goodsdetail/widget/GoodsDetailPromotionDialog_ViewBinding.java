/*
 * Connects GoodsDetailPromotionDialog's recycler view field and its close icon click. The recycler
 * view is stored directly on the dialog, while the close icon is kept only here so its click can
 * be detached later. unbind clears both and throws IllegalStateException if it is called a second
 * time.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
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
    public GoodsDetailPromotionDialog target;
    public View closeIconView;

    @UiThread
    public GoodsDetailPromotionDialog_ViewBinding(GoodsDetailPromotionDialog goodsDetailPromotionDialog) {
        // Binds against the window's decor view, so the dialog's content view must already be set.
        this(goodsDetailPromotionDialog, goodsDetailPromotionDialog.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false, "dbeb90494f61377fddafe88c3aa21bcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false, "dbeb90494f61377fddafe88c3aa21bcf");
        }
    }

    @UiThread
    public GoodsDetailPromotionDialog_ViewBinding(final GoodsDetailPromotionDialog goodsDetailPromotionDialog, View view) {
        if (PatchProxy.isSupport(new Object[]{goodsDetailPromotionDialog, view}, this, changeQuickRedirect, false, "4fde98a1b1d19478dc15bab597484bd4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetailPromotionDialog, view}, this, changeQuickRedirect, false, "4fde98a1b1d19478dc15bab597484bd4");
            return;
        }
        this.target = goodsDetailPromotionDialog;
        // Throws if recycler_view is missing or is not an EpoxyRecyclerView.
        goodsDetailPromotionDialog.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
        // The dialog has no field for this view, so the error text names only the click method.
        View closeView = Utils.findRequiredView(view, R.id.iv_close, "method 'dismissPromotionDialog'");
        this.closeIconView = closeView;
        // Passes the clicked view on to dismissPromotionDialog; debouncing ignores further taps
        // until its posted re-enable has run.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                goodsDetailPromotionDialog.dismissPromotionDialog(view2);
            }
        });
    }

    @Override
    public void unbind() {
        GoodsDetailPromotionDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        // Removing the listener stops a later tap from reaching the dialog after unbinding.
        closeIconView.setOnClickListener(null);
        closeIconView = null;
    }
}
