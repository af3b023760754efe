/*
 * Fills the @BindView fields of CartSuggestSingleSpecGoodsCard by finding each view by id under a
 * source view and casting it to the field's type. The one-argument constructor uses the card
 * itself as source. The two-argument constructor first lets the Robust patch proxy take over and
 * return with nothing bound; otherwise it sets boundView and then twelve views. No click listeners
 * are attached here.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cartv2.widget.CartSimpleLabelView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardImageView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;

public class CartSuggestSingleSpecGoodsCard_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to the card only when binding ran; null when a patch intercepted the constructor.
     */
    public CartSuggestSingleSpecGoodsCard boundView;

    /**
     * Passing the card as both target and source means every id must be found within the card's
     * own view tree.
     */
    @UiThread
    public CartSuggestSingleSpecGoodsCard_ViewBinding(CartSuggestSingleSpecGoodsCard target) {
        this(target, target);
    }

    @UiThread
    public CartSuggestSingleSpecGoodsCard_ViewBinding(CartSuggestSingleSpecGoodsCard target, View source) {
        Object[] objArr = new Object[]{target, source};
        ChangeQuickRedirect changeQuickRedirect = CartSuggestSingleSpecGoodsCard_ViewBinding.changeQuickRedirect;
        // With a patch installed, the dispatched code replaces binding entirely, and the early
        // return leaves every field of target untouched.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0c02317f495672bd42744594962f230e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0c02317f495672bd42744594962f230e");
            return;
        }
        this.boundView = target;
        // A missing id throws an IllegalStateException quoting the field description, and a view
        // of another class throws as well. The layout must therefore provide all twelve ids with
        // matching types.
        target.vGoodsImg = Utils.findRequiredViewAsType(source, R.id.v_goods_img, "field 'vGoodsImg'", GoodsCardImageView.class);
        target.vGoodsName = Utils.findRequiredViewAsType(source, R.id.v_goods_name, "field 'vGoodsName'", GoodsNameView.class);
        target.tvSkuUnitPrice = Utils.findRequiredViewAsType(source, R.id.tv_sku_unit_price, "field 'tvSkuUnitPrice'", FontScaleTextView.class);
        target.tvSkuSpec = Utils.findRequiredViewAsType(source, R.id.tv_sku_spec, "field 'tvSkuSpec'", FontScaleTextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", RmbView.class);
        target.tvSignPrice = Utils.findRequiredViewAsType(source, R.id.tv_sign_price, "field 'tvSignPrice'", FontScaleTextView.class);
        target.tvOriginPrice = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'tvOriginPrice'", FontScaleTextView.class);
        target.vRecommendReason = Utils.findRequiredViewAsType(source, R.id.v_recommend_reason, "field 'vRecommendReason'", CartSimpleLabelView.class);
        target.vRecommendReasonLayout = Utils.findRequiredViewAsType(source, R.id.v_recommend_reason_layout, "field 'vRecommendReasonLayout'", LinearLayout.class);
        target.vTagLayout = Utils.findRequiredViewAsType(source, R.id.v_tag_layout, "field 'vTagLayout'", GoodsCardTagLayout.class);
        target.tvDepositInfo = Utils.findRequiredViewAsType(source, R.id.tv_deposit_info, "field 'tvDepositInfo'", FontScaleTextView.class);
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.v_cart_button, "field 'vCartButton'", NewListCartButton.class);
    }

    @Override
    public void unbind() {
    }
}
