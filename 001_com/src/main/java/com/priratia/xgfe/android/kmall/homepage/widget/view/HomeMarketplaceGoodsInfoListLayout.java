package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class HomeMarketplaceGoodsInfoListLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed slots, null until assigned. Indexes run 0..3 here and in priceViews, and 0..1 in
     * goodsTagViews.
     */
    public MarketplaceGoodsInfoView[] goodsInfoViews = new MarketplaceGoodsInfoView[4];

    public MarketplaceGoodsTagView[] goodsTagViews = new MarketplaceGoodsTagView[2];

    public MarketplacePriceView[] priceViews = new MarketplacePriceView[4];

    public HomeMarketplaceGoodsInfoListLayout(Context context) {
        this(context, null);
    }

    public HomeMarketplaceGoodsInfoListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMarketplaceGoodsInfoListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set after super, so it overrides any orientation read from XML attributes.
        setOrientation(HORIZONTAL);
    }
}
