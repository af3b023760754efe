/*
 * Connects the layout's child views to the public view fields of CompareGoodsItemView and later
 * clears them. The two-argument constructor looks up each id in the source view, casts the result
 * to the field's type and stores it. unbind drops the target and nulls the same twelve fields.
 * Unbinding a second time throws, because the target reference is already gone.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsSubscribeNoticeLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class CompareGoodsItemView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound view. It is non-null from construction until unbind, and unbind uses it to tell
     * whether bindings remain.
     */
    public CompareGoodsItemView view;

    /**
     * Delegates with the target as its own lookup source, so the ids are searched within the view
     * itself. Java requires this(...) to run first, so the patch check below runs only after the
     * lookups are done.
     */
    @UiThread
    public CompareGoodsItemView_ViewBinding(CompareGoodsItemView target) {
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99ee635355147717a45a04b85125ab98", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99ee635355147717a45a04b85125ab98");
        }
    }

    @UiThread
    public CompareGoodsItemView_ViewBinding(CompareGoodsItemView target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "e75e7ac8df27e38333db563f5c3e1f8e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "e75e7ac8df27e38333db563f5c3e1f8e");
            return;
        }
        // The target is stored first, so unbind can find it later.
        this.view = target;
        // Each lookup fails with an exception when the id is missing or has the wrong type. The
        // quoted field name is used only in that error message.
        target.sellerNameTV = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'sellerNameTV'", TextView.class);
        target.specTV = Utils.findRequiredViewAsType(source, R.id.tv_spec, "field 'specTV'", TextView.class);
        target.salesPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_sales_price, "field 'salesPriceTV'", TextView.class);
        target.skuUnitPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit_price, "field 'skuUnitPriceTV'", TextView.class);
        target.unLoginTV = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'unLoginTV'", UnLoginTextView.class);
        target.cartButton = Utils.findRequiredViewAsType(source, R.id.cart_button, "field 'cartButton'", NewListCartButton.class);
        target.tvSubscribeDesc = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_desc, "field 'tvSubscribeDesc'", TextView.class);
        target.goodsSubscribeNoticeLayout = Utils.findRequiredViewAsType(source, R.id.btn_subscribe_notice, "field 'goodsSubscribeNoticeLayout'", GoodsSubscribeNoticeLayout.class);
        target.salesErrorTV = Utils.findRequiredViewAsType(source, R.id.tv_sales_error, "field 'salesErrorTV'", TextView.class);
        target.estimatePriceTV = Utils.findRequiredViewAsType(source, R.id.tv_estimated_price, "field 'estimatePriceTV'", TextView.class);
        target.goodsCardTagLayout = Utils.findRequiredViewAsType(source, R.id.tags_promotion, "field 'goodsCardTagLayout'", GoodsCardTagLayout.class);
        target.toDetailTV = Utils.findRequiredViewAsType(source, R.id.tv_to_detail, "field 'toDetailTV'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        // The target is read and then cleared before the fields are nulled. A repeat call
        // therefore sees null and reaches the exception.
        CompareGoodsItemView target = this.view;
        if (target != null) {
            this.view = null;
            target.sellerNameTV = null;
            target.specTV = null;
            target.salesPriceTV = null;
            target.skuUnitPriceTV = null;
            target.unLoginTV = null;
            target.cartButton = null;
            target.tvSubscribeDesc = null;
            target.goodsSubscribeNoticeLayout = null;
            target.salesErrorTV = null;
            target.estimatePriceTV = null;
            target.goodsCardTagLayout = null;
            target.toDetailTV = null;
            return;
        }
        // Reached only when unbind runs after bindings have already been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
