/*
 * Finds the five child views of a HomeOftenBuyGoodsItemView by ID, including a SearchOftenButton,
 * writes them into that view's fields, and nulls them again on unbind. The two-argument
 * constructor does the work, and the one-argument form uses the target as its own lookup root.
 * unbind may succeed only once; any later call throws IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;

public class HomeOftenBuyGoodsItemView_ViewBinding implements Unbinder {

    /**
     * Robust patch hook. If PatchProxy.isSupport accepts a method call, accessDispatch runs the
     * patch and the method returns without its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by the two-argument constructor and set to null by the first unbind.
     */
    private HomeOftenBuyGoodsItemView target;

    public HomeOftenBuyGoodsItemView_ViewBinding(HomeOftenBuyGoodsItemView target) {
        // Delegates first, so the lookups complete before the patch check that follows.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3aec1e8eeb390fa0fe693da551e89f34", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3aec1e8eeb390fa0fe693da551e89f34");
        }
    }

    public HomeOftenBuyGoodsItemView_ViewBinding(HomeOftenBuyGoodsItemView target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "992b9a5f2938c224fbb69fc65aa6a0b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "992b9a5f2938c224fbb69fc65aa6a0b7");
            return;
        }
        // Each lookup throws IllegalStateException with the quoted field name if the ID is absent
        // under source or the found view is of another class.
        this.target = target;
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", EqualsImageView.class);
        target.recommendReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'recommendReasonTV'", TextView.class);
        target.goodsTitleTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'goodsTitleTV'", TextView.class);
        target.goodsPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'goodsPriceTV'", TextView.class);
        target.cartRecommendButton = Utils.findRequiredViewAsType(source, R.id.cart_recommend_button, "field 'cartRecommendButton'", SearchOftenButton.class);
    }

    @Override
    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "12294e1567ecc35c90676c3e20c20d29", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "12294e1567ecc35c90676c3e20c20d29");
            return;
        }
        // Read into a local so the reference can be dropped before the view's five fields are set
        // to null.
        HomeOftenBuyGoodsItemView target = this.target;
        if (target != null) {
            this.target = null;
            target.goodsImgIV = null;
            target.recommendReasonTV = null;
            target.goodsTitleTV = null;
            target.goodsPriceTV = null;
            target.cartRecommendButton = null;
            return;
        }
        // Only reached on a repeated unbind, when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
