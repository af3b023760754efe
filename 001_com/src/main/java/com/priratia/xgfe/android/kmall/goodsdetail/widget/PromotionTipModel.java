package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import com.priratia.xgfe.android.kmall.R;

/**
 * The model the promotion dialog's controller adds for the tip above the promotions:
 * PromotionTipItem with its text set in a chain.
 */
public class PromotionTipModel extends PromotionTipItem {

    @Override
    public PromotionTipModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public PromotionTipModel tip(String tip) {
        onMutation();
        this.tip = tip;
        return this;
    }

    @Override
    protected PromotionTipItemHolder createNewHolder() {
        return new PromotionTipItemHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_detail_dialog_promotiontip_item;
    }
}
