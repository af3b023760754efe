/*
 * Generated binding for the goods tile. It resolves five required views under a source view onto
 * the target's fields, and unbind reverses this by nulling each field and the target reference.
 * The target field is the only state and marks whether the binding is still live.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;

public class HomeFeedMarketplaceGoodsItemLayout_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public HomeFeedMarketplaceGoodsItemLayout target;

    @UiThread
    public HomeFeedMarketplaceGoodsItemLayout_ViewBinding(HomeFeedMarketplaceGoodsItemLayout target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "b1d86c8fb7cd12b23c10572a0da29e9b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "b1d86c8fb7cd12b23c10572a0da29e9b");
            return;
        }
    }

    @UiThread
    public HomeFeedMarketplaceGoodsItemLayout_ViewBinding(HomeFeedMarketplaceGoodsItemLayout target, View source) {
        // A registered runtime patch replaces the whole body, including the assignment of target.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "54b092c1d6b0a4a24f33433f0146dcb6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "54b092c1d6b0a4a24f33433f0146dcb6");
            return;
        }
        this.target = target;

        target.goodsImgIV = Utils.findRequiredViewAsType(source, R.id.iv_good_img, "field 'goodsImgIV'", DPImageView.class);
        target.priceTV = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", FontScaleTextView.class);
        target.labelLY = Utils.findRequiredViewAsType(source, R.id.ly_label, "field 'labelLY'", LinearLayout.class);
        // The icon field is declared as a plain View, so the untyped lookup is enough. It still
        // throws if the id is missing.
        target.iconView = Utils.findRequiredView(source, R.id.view_icon, "field 'iconView'");
        target.labelTV = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'labelTV'", FontScaleTextView.class);
    }

    @Override
    public void unbind() {
        HomeFeedMarketplaceGoodsItemLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target's fields releases the child views it held, and the already-null
        // target makes the next unbind call throw.
        this.target = null;
        target.goodsImgIV = null;
        target.priceTV = null;
        target.labelLY = null;
        target.iconView = null;
        target.labelTV = null;
    }
}
