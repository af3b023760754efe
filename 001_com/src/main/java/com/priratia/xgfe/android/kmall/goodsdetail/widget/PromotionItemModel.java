package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.Nullable;

import butterknife.internal.DebouncingOnClickListener;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;

/**
 * The model the promotion dialog's controller adds for one promotion: PromotionItem with its
 * attributes set in a chain.
 */
public class PromotionItemModel extends PromotionItem {

    @Override
    public PromotionItemModel id(CharSequence id) {
        super.id(id);
        return this;
    }

    public PromotionItemModel promotion(KMPromotionInfo.PromotionListData promotion) {
        onMutation();
        this.promotion = promotion;
        return this;
    }

    public PromotionItemModel clickListener(@Nullable DebouncingOnClickListener clickListener) {
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    @Override
    protected PromotionHolder createNewHolder() {
        return new PromotionHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.adapter_detail_dialog_promotion_item;
    }
}
