/*
 * Finds the footer row's discount label, discount amount, item-count text, total price and remark
 * input by id in source, and assigns them to a ConfirmOrderAdapter.FooterHolder. The holder's own
 * constructor uses them right after this. unbind nulls all five fields and then target, so a
 * second call throws.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class ConfirmOrderAdapter$FooterHolder_ViewBinding<T extends ConfirmOrderAdapter.FooterHolder> implements Unbinder {
    protected T target;

    public ConfirmOrderAdapter$FooterHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.discountTV = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'discountTV'", TextView.class);
        target.discountMoney = Utils.findRequiredViewAsType(source, R.id.discount_money_rmbView, "field 'discountMoney'", RmbView.class);
        target.tvGoodsTypeCount = Utils.findRequiredViewAsType(source, R.id.tvGoodsTypeCount, "field 'tvGoodsTypeCount'", TextView.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", RmbView.class);
        // etInfo has to be an EditText because the holder attaches the remark watcher to it and
        // moves its cursor.
        target.etInfo = Utils.findRequiredViewAsType(source, R.id.etInfo, "field 'etInfo'", EditText.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.discountTV = null;
        target.discountMoney = null;
        target.tvGoodsTypeCount = null;
        target.tvPrice = null;
        target.etInfo = null;

        this.target = null;
    }
}
