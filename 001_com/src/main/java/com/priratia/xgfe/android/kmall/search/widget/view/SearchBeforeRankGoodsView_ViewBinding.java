/*
 * Fills the nine @BindView fields of a SearchBeforeRankGoodsView by finding each required child
 * under a source view by its id and type. The one-argument constructor uses the target itself as
 * the source root, which is what ButterKnife.bind(this) in the view's initView relies on. unbind
 * clears those fields and the link to the target, and a second call to unbind throws.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;

public class SearchBeforeRankGoodsView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SearchBeforeRankGoodsView target;

    @UiThread
    public SearchBeforeRankGoodsView_ViewBinding(SearchBeforeRankGoodsView target) {
        this(target, target);
    }

    @UiThread
    public SearchBeforeRankGoodsView_ViewBinding(SearchBeforeRankGoodsView target, View source) {
        // When PatchProxy reports that changeQuickRedirect supports this call, the call goes
        // through accessDispatch and the normal field lookups below are skipped.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "0bade43ec99003ccf3f0f37ead6ea856", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "0bade43ec99003ccf3f0f37ead6ea856");
            return;
        }
        this.target = target;
        // findRequiredViewAsType fails if an id is missing or has the wrong type, and the quoted
        // field name is used to identify the failing field.
        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_goods_image, "field 'goodsImgIV'", DPImageView.class);
        target.goodsNameTV = Utils.findRequiredViewAsType(source, R.id.tv_goods_name, "field 'goodsNameTV'", TextView.class);
        target.priceDescUnitTV = Utils.findRequiredViewAsType(source, R.id.tv_unit_price_desc, "field 'priceDescUnitTV'", TextView.class);
        target.skuSpecTV = Utils.findRequiredViewAsType(source, R.id.tv_sku_spec, "field 'skuSpecTV'", TextView.class);
        target.recommendReasonTV = Utils.findRequiredViewAsType(source, R.id.tv_recommend_reason, "field 'recommendReasonTV'", TextView.class);
        target.estimatePriceTV = Utils.findRequiredViewAsType(source, R.id.tv_estimate_price, "field 'estimatePriceTV'", TextView.class);
        target.cartBT = Utils.findRequiredViewAsType(source, R.id.bt_cart, "field 'cartBT'", SearchOftenButton.class);
        target.originPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_origin_price, "field 'originPriceTV'", TextView.class);
        target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchBeforeRankGoodsView target = this.target;
        // Guards against a second unbind, because target is cleared just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.goodsImgIV = null;
        target.goodsNameTV = null;
        target.priceDescUnitTV = null;
        target.skuSpecTV = null;
        target.recommendReasonTV = null;
        target.estimatePriceTV = null;
        target.cartBT = null;
        target.originPriceTV = null;
        target.priceTV = null;
    }
}
