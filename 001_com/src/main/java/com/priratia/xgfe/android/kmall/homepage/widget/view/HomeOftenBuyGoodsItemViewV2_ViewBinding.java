/*
 * Finds the five child views of a HomeOftenBuyGoodsItemViewV2 by ID, including its
 * SearchOftenButton, writes them into the view's public fields, and nulls them on unbind.
 * ButterKnife.bind(this) in that view's initView reaches this class, which is why these IDs must
 * exist in item_home_often_buy_v2. unbind works once per binding, and a second call throws.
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

public class HomeOftenBuyGoodsItemViewV2_ViewBinding implements Unbinder {

    /**
     * Robust patch hook. A method whose patch PatchProxy.isSupport accepts runs the patch through
     * accessDispatch and skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holds the bound view until unbind sets it to null, which marks the binding as cleared.
     */
    private HomeOftenBuyGoodsItemViewV2 target;

    public HomeOftenBuyGoodsItemViewV2_ViewBinding(HomeOftenBuyGoodsItemViewV2 target) {
        // The view serves as its own lookup root, and the lookups run before this constructor's
        // patch check.
        this(target, target);
        Object[] objArr = {target};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d1542772232043c6a089296675664f9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d1542772232043c6a089296675664f9e");
        }
    }

    public HomeOftenBuyGoodsItemViewV2_ViewBinding(HomeOftenBuyGoodsItemViewV2 target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4bbd9869451f3be81816bf5e9886d4df", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4bbd9869451f3be81816bf5e9886d4df");
            return;
        }
        // Each lookup throws IllegalStateException, naming the quoted field, when the ID is
        // missing under source or the view has another class. Fields assigned before a failing
        // lookup stay set.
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
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c634c499ecf37959de5a5d68be2abbd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c634c499ecf37959de5a5d68be2abbd6");
            return;
        }
        // Taken into a local so this binding drops its reference before the five view fields are
        // nulled.
        HomeOftenBuyGoodsItemViewV2 target = this.target;
        if (target != null) {
            this.target = null;
            target.goodsImgIV = null;
            target.recommendReasonTV = null;
            target.goodsTitleTV = null;
            target.goodsPriceTV = null;
            target.cartRecommendButton = null;
            return;
        }
        // Thrown on any unbind after the first, since target is null by then.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
