/*
 * Assigns GroupGoodsCardView's six view fields from views found inside a source view, and sets
 * them back to null on unbind. The card view's init reaches this class through
 * ButterKnife.bind(this), which passes the view itself as the source.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GroupGoodsCardView_ViewBinding implements Unbinder {
  /**
   * Static and shared; each PatchProxy.isSupport check below reads it.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound view until unbind sets it to null, which is how a second unbind is detected.
     */
    public GroupGoodsCardView target;

    @UiThread
    public GroupGoodsCardView_ViewBinding(GroupGoodsCardView target) {
        // Delegates to the two-argument constructor, so every lookup is done before the check
        // below runs.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "e6e662082db7aac6308d06d4def0671d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "e6e662082db7aac6308d06d4def0671d");
            return;
        }
    }

    @UiThread
    public GroupGoodsCardView_ViewBinding(GroupGoodsCardView target, View source) {

        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "7a801152bfc94e438a85c5a1d33543b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "7a801152bfc94e438a85c5a1d33543b5");
            return;
        }
        this.target = target;

        // Each lookup throws if the id is missing from source, naming the field in the message;
        // the AsType calls also fail if the view is not of the given class.
        target.headerView = Utils.findRequiredViewAsType(source, R.id.layout_header_view, "field 'headerView'", GroupGoodsCardHeaderView.class);
        target.anchor = Utils.findRequiredView(source, R.id.anchor, "field 'anchor'");
        target.goodsCardRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'goodsCardRecyclerView'", RecyclerView.class);
        target.groupPriceTipView = Utils.findRequiredViewAsType(source, R.id.group_tip_view, "field 'groupPriceTipView'", GroupPriceTipView.class);
        target.comparePriceView = Utils.findRequiredViewAsType(source, R.id.compare_price_view, "field 'comparePriceView'", ComparePriceView.class);
        target.comparePriceTitleIV = Utils.findRequiredViewAsType(source, R.id.iv_compare_price_title, "field 'comparePriceTitleIV'", DPImageView.class);
    }

    @Override
    public void unbind() {
        GroupGoodsCardView target = this.target;
        if (target == null) {
            // A second unbind throws here instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The binding is marked cleared before the fields are reset.
        this.target = null;

        target.headerView = null;
        target.anchor = null;
        target.goodsCardRecyclerView = null;
        target.groupPriceTipView = null;
        target.comparePriceView = null;
        target.comparePriceTitleIV = null;
    }
}
