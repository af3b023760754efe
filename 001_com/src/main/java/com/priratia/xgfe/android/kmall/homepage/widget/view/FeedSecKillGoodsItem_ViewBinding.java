/*
 * Fills the image and three price views of FeedSecKillGoodsItem from its inflated layout.
 * ButterKnife.bind(View) reaches the two-argument constructor with the item as both target and
 * root. Each lookup is required and typed, so a missing id or a view of another class throws a
 * message naming the field.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class FeedSecKillGoodsItem_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public FeedSecKillGoodsItem target;

    /**
     * Uses the item as its own root; the patch guard follows this(...) and so cannot stop the
     * binding.
     */
    @UiThread
    public FeedSecKillGoodsItem_ViewBinding(FeedSecKillGoodsItem feedSecKillGoodsItem) {
        this(feedSecKillGoodsItem, feedSecKillGoodsItem);
        if (PatchProxy.isSupport(new Object[]{feedSecKillGoodsItem}, this, changeQuickRedirect, false, "723ada1dcd24e17457bd06fb0df97f2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{feedSecKillGoodsItem}, this, changeQuickRedirect, false, "723ada1dcd24e17457bd06fb0df97f2a");
        }
    }

    @UiThread
    public FeedSecKillGoodsItem_ViewBinding(FeedSecKillGoodsItem feedSecKillGoodsItem, View view) {
        if (PatchProxy.isSupport(new Object[]{feedSecKillGoodsItem, view}, this, changeQuickRedirect, false, "7d3b5dda1dff2d8c01e1b9983cb37290", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{feedSecKillGoodsItem, view}, this, changeQuickRedirect, false, "7d3b5dda1dff2d8c01e1b9983cb37290");
            return;
        }
        this.target = feedSecKillGoodsItem;
        // Only these four view fields are bound; goods, feedSeckill and csuIndex are plain data
        // set elsewhere.
        feedSecKillGoodsItem.ivGoodsImage = Utils.findRequiredViewAsType(view, R.id.goodsImage, "field 'ivGoodsImage'", ImageView.class);
        feedSecKillGoodsItem.rmbSalesPrice = Utils.findRequiredViewAsType(view, R.id.rmb_sales_price, "field 'rmbSalesPrice'", RmbView.class);
        feedSecKillGoodsItem.tvOriginPrice = Utils.findRequiredViewAsType(view, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        feedSecKillGoodsItem.tvSignPrice = Utils.findRequiredViewAsType(view, R.id.tv_sign_price, "field 'tvSignPrice'", TextView.class);
    }

    /**
     * Nothing is released; target and the bound views keep their references.
     */
    @Override
    public void unbind() {
    }
}
