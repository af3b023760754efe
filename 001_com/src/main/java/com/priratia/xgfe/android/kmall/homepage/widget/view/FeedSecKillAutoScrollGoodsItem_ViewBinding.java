/*
 * Binds FeedSecKillAutoScrollGoodsItem's annotated fields to views in its inflated layout.
 * ButterKnife.bind(View) finds this class by the target class name plus _ViewBinding. It then
 * calls the two-argument constructor with the item as both target and root, so every id is
 * searched among the item's own children. Each lookup is required: a missing id or a view of
 * another type makes ButterKnife throw a message naming the field. That is why the item's init
 * inflates its layout before binding.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AutoScrollRecyclerView;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public class FeedSecKillAutoScrollGoodsItem_ViewBinding implements Unbinder {
    /**
     * Hot-patch hook consulted by the guards in both constructors.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The item whose fields this binding filled; set only when the two-argument body runs.
     */
    public FeedSecKillAutoScrollGoodsItem target;

    /**
     * Uses the item as its own root. Because this(...) must come first, the patch guard here runs
     * only after binding and does not return early.
     */
    @UiThread
    public FeedSecKillAutoScrollGoodsItem_ViewBinding(FeedSecKillAutoScrollGoodsItem feedSecKillAutoScrollGoodsItem) {
        this(feedSecKillAutoScrollGoodsItem, feedSecKillAutoScrollGoodsItem);
        if (PatchProxy.isSupport(new Object[]{feedSecKillAutoScrollGoodsItem}, this, changeQuickRedirect, false, "1db3220d31cd798db2b0220da75eea44", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{feedSecKillAutoScrollGoodsItem}, this, changeQuickRedirect, false, "1db3220d31cd798db2b0220da75eea44");
        }
    }

    @UiThread
    public FeedSecKillAutoScrollGoodsItem_ViewBinding(FeedSecKillAutoScrollGoodsItem feedSecKillAutoScrollGoodsItem, View view) {
        if (PatchProxy.isSupport(new Object[]{feedSecKillAutoScrollGoodsItem, view}, this, changeQuickRedirect, false, "a38148b018e72ec505c4e042970a925e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{feedSecKillAutoScrollGoodsItem, view}, this, changeQuickRedirect, false, "a38148b018e72ec505c4e042970a925e");
            return;
        }
        this.target = feedSecKillAutoScrollGoodsItem;
        // Each id maps to one field, and the class given must match the view in the layout,
        // including the RmbView, AutoScrollRecyclerView and FontScaleTextView types.
        feedSecKillAutoScrollGoodsItem.rmbSalesPrice = Utils.findRequiredViewAsType(view, R.id.rmb_sales_price, "field 'rmbSalesPrice'", RmbView.class);
        feedSecKillAutoScrollGoodsItem.tvOriginPrice = Utils.findRequiredViewAsType(view, R.id.tv_origin_price, "field 'tvOriginPrice'", TextView.class);
        feedSecKillAutoScrollGoodsItem.tvSignPrice = Utils.findRequiredViewAsType(view, R.id.tv_sign_price, "field 'tvSignPrice'", TextView.class);
        feedSecKillAutoScrollGoodsItem.rvGoodsList = Utils.findRequiredViewAsType(view, R.id.rv_goods_list, "field 'rvGoodsList'", AutoScrollRecyclerView.class);
        feedSecKillAutoScrollGoodsItem.rmbSalesPrice2 = Utils.findRequiredViewAsType(view, R.id.rmb_sales_price2, "field 'rmbSalesPrice2'", RmbView.class);
        feedSecKillAutoScrollGoodsItem.tvSignPrice2 = Utils.findRequiredViewAsType(view, R.id.tv_sign_price2, "field 'tvSignPrice2'", FontScaleTextView.class);
        feedSecKillAutoScrollGoodsItem.tvOriginPrice2 = Utils.findRequiredViewAsType(view, R.id.tv_origin_price2, "field 'tvOriginPrice2'", FontScaleTextView.class);
        feedSecKillAutoScrollGoodsItem.layoutPrice1 = Utils.findRequiredViewAsType(view, R.id.layout_price1, "field 'layoutPrice1'", LinearLayout.class);
        feedSecKillAutoScrollGoodsItem.layoutPrice2 = Utils.findRequiredViewAsType(view, R.id.layout_price2, "field 'layoutPrice2'", LinearLayout.class);
    }

    /**
     * Releases nothing; target and the bound fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
