/*
 * Finds each of the header's five annotated views by id in the source view and assigns it to the
 * matching field. If a view is missing or of another type, the lookup fails with an error that
 * quotes the field name.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class GroupGoodsCardHeaderView_ViewBinding implements Unbinder {
    public GroupGoodsCardHeaderView target;

    @UiThread
    public GroupGoodsCardHeaderView_ViewBinding(GroupGoodsCardHeaderView target) {
        // The header itself is the view searched, because the layout's children were inflated into
        // it.
        this(target, target);
    }

    @UiThread
    public GroupGoodsCardHeaderView_ViewBinding(GroupGoodsCardHeaderView target, View source) {
        this.target = target;

        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);
        target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontal_scrollview, "field 'horizontalScrollView'", HorizontalScrollView.class);
        target.specLayout = Utils.findRequiredViewAsType(source, R.id.ly_spec, "field 'specLayout'", LinearLayout.class);
        target.allPriceTV = Utils.findRequiredViewAsType(source, R.id.tv_price_all, "field 'allPriceTV'", TextView.class);
        target.goodsMultiPriceTipsView = Utils.findRequiredViewAsType(source, R.id.layout_multi_price_tips, "field 'goodsMultiPriceTipsView'", GoodsMultiPriceTipsView.class);
    }

    @Override
    public void unbind() {
        // Only the reference to the target is dropped; the fields already assigned on the target
        // stay set.
        this.target = null;
    }
}
