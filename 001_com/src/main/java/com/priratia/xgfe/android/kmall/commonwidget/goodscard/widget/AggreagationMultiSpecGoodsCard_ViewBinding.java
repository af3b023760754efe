/*
 * Fills the public view fields of AggreagationMultiSpecGoodsCard by looking up eight required
 * child views by id in a source view, and casting each to its field's type. unbind reverses this
 * by nulling every field and dropping the target. A second unbind throws, because the target is
 * already cleared.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AggreagationMultiSpecGoodsCard_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind; unbind uses it to detect a repeated call.
     */
    public AggreagationMultiSpecGoodsCard target;

    @UiThread
    public AggreagationMultiSpecGoodsCard_ViewBinding(AggreagationMultiSpecGoodsCard target) {
        // Passes the card as its own source, because the card inflates its layout into itself.
        // Java requires this call before the redirect guard, so the lookups run first.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "3e33d3ebc54aab7ccc76dba9b8848ffb",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "3e33d3ebc54aab7ccc76dba9b8848ffb");
            return;
        }
    }

    @UiThread
    public AggreagationMultiSpecGoodsCard_ViewBinding(AggreagationMultiSpecGoodsCard target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "4414fcfbe85384eb435d63fba84396ff",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "4414fcfbe85384eb435d63fba84396ff");
            return;
        }
        // Stored before any lookup, so unbind can clear the fields later.
        this.target = target;

        // ButterKnife's findRequiredViewAsType fails with an exception naming the field when an id
        // is missing or has the wrong type, so the card's layout must contain all eight ids.
        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.specLayout = Utils.findRequiredViewAsType(source, R.id.ly_spec, "field 'specLayout'", LinearLayout.class);
        target.allPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'allPriceTV'", TextView.class);
        target.goodsMultiPriceTipsView = Utils.findRequiredViewAsType(source, R.id.layout_multi_price_tips, "field 'goodsMultiPriceTipsView'", GoodsMultiPriceTipsView.class);
        target.subCardContainer = Utils.findRequiredViewAsType(source, R.id.ll_sub_card_container, "field 'subCardContainer'", LinearLayout.class);
        target.aggreagationPriceView = Utils.findRequiredViewAsType(source, R.id.aggreagation_price_view, "field 'aggreagationPriceView'", AggreagationPriceView.class);
        target.dividerLayout = Utils.findRequiredViewAsType(source, R.id.layout_divider, "field 'dividerLayout'", LinearLayout.class);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void unbind() {
        AggreagationMultiSpecGoodsCard target = this.target;
        // A second call throws IllegalStateException.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the state reads as unbound from here on.
        this.target = null;
        target.goodsNameView = null;
        target.horizontalScrollView = null;
        target.specLayout = null;
        target.allPriceTV = null;
        target.goodsMultiPriceTipsView = null;
        target.subCardContainer = null;
        target.aggreagationPriceView = null;
        target.dividerLayout = null;
    }
}
