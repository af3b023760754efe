/*
 * Finds six child views of GoodsDetailBottomFloatView by id under a source view and stores them in
 * its fields: the collect text, cart text, cart count text, cart button, arrival-notice button and
 * sales-time text. unbind nulls all six and the target. The one-argument constructor uses the
 * target as its own source.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.widget.GoodsDetailArrivalNoticeButton;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewDetailCartButton;

public class GoodsDetailBottomFloatView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsDetailBottomFloatView target;

    @UiThread
    public GoodsDetailBottomFloatView_ViewBinding(GoodsDetailBottomFloatView target) {
        this(target, target);
        // This check runs only after this(target, target) has already bound all six views.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "12afbac02ba6ab13fca89489b884fb03", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "12afbac02ba6ab13fca89489b884fb03");
        }
    }

    @UiThread
    public GoodsDetailBottomFloatView_ViewBinding(GoodsDetailBottomFloatView target, View source) {
        // When PatchProxy reports a replacement for this constructor through changeQuickRedirect,
        // the call is routed there and no field is bound.
        boolean isSupport = PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "858510ac61a97b26fb21407d8804e79c", 4611686018427387904L);
        if (isSupport) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "858510ac61a97b26fb21407d8804e79c");
            return;
        }
        this.target = target;
        // Each lookup throws if its id is missing or the view is not of the given class, with the
        // quoted field name in the error. The cart button must really be a NewDetailCartButton and
        // the notice button a GoodsDetailArrivalNoticeButton.
        target.tvAddToCollected = Utils.findRequiredViewAsType(source, R.id.tvAddToCollected, "field 'tvAddToCollected'", TextView.class);
        target.tvShoppingCart = Utils.findRequiredViewAsType(source, R.id.tvShoppingCart, "field 'tvShoppingCart'", TextView.class);
        target.tvShoppingCartCount = Utils.findRequiredViewAsType(source, R.id.tvShoppingCartCount, "field 'tvShoppingCartCount'", TextView.class);
        target.cartButton = Utils.findRequiredViewAsType(source, R.id.vCartButton, "field 'cartButton'", NewDetailCartButton.class);
        target.arrivalNoticeButton = Utils.findRequiredViewAsType(source, R.id.vArrivalNoticeButton, "field 'arrivalNoticeButton'", GoodsDetailArrivalNoticeButton.class);
        target.tvSalesTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_sales_time_info, "field 'tvSalesTimeInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        GoodsDetailBottomFloatView target = this.target;
        // unbind works once: the first call nulls target, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling the six fields lets the view drop its references to the inflated children; any
        // later call on the bar that touches them fails with a NullPointerException.
        target.tvAddToCollected = null;
        target.tvShoppingCart = null;
        target.tvShoppingCartCount = null;
        target.cartButton = null;
        target.arrivalNoticeButton = null;
        target.tvSalesTimeInfo = null;
    }
}
