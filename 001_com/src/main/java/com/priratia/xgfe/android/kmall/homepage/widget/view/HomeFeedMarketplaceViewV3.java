/*
 * Feed marketplace card with a plain white rounded background. It groups goods in pairs, builds
 * its items with the V3 layout style and binds them through goodsInfoList.bindGoods. Unlike the V2
 * and full-span cards, its constructors call super directly and set no background, so no
 * background drawable is applied until setBg runs.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinHelper;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.homepage.MarketplaceGoodsBuilder;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Arrays;
import java.util.List;

/**
 * Feed流 营销模块
 */
public class HomeFeedMarketplaceViewV3 extends AbsMarketplaceLayout {

    /**
     * Each constructor calls its matching super constructor instead of chaining through this(...),
     * so the defaults for attrs and defStyleAttr come from the superclass.
     */
    public HomeFeedMarketplaceViewV3(Context context) {
        super(context);
    }

    public HomeFeedMarketplaceViewV3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeFeedMarketplaceViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_home_feed_marketplace_view_v3;
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.icon_home_marketplace_title_v3;
    }

    public void clearBg() {
        // do nothing
    }

    @Override
    public void setBg(KMMarketplace.BgArea bgArea) {
        // A null bgArea is replaced by an empty one before format and the getters run.
        if (bgArea == null) {
            bgArea = new KMMarketplace.BgArea();
        }
        // Passing white as both start and end makes the gradient a flat white fill, with the white
        // rounded drawable as the fallback.
        bgArea.format("#FFFFFF", "#FFFFFF");
        LogUtils2.logInfo("setBg - BgArea bgColorList - " + Arrays.toString(bgArea.bgColorList));
        SkinHelper.setGradientBg(getContext(), this, bgArea.startBg(), bgArea.endBg(),
                R.drawable.bg_ffffff_corner_9);
    }

    public boolean isFullWidth() {
        return false;
    }

    public void bindMarketplace(KMMarketplace marketplace) {
    }

    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public int getGoodsImageHeight() {
        // With a 1080 px screen and 67 dp = 201 px, this gives 0.75 × ((1080 − 201) / 4) ≈ 164 px,
        // the same as the other cards despite the two-per-row grouping.
        return (int) (0.75f * (((DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 67f)) / 4)));
    }

    @Override
    public int getGroupSize() {
        // Goods are grouped in pairs.
        return 2;
    }

    @Override
    public List<AdapterItem> buildItems(List<List<KMMarketplace.GoodsItem>> rows, int goodsMarginTop) {
        // Items are built with the V3 layout style, which takes goodsMarginTop as its top margin.
        return MarketplaceGoodsBuilder.build(rows, HomeMarketplaceGoodsImageListLayout.LayoutStyle.createV3(goodsMarginTop));
    }

    @Override
    public void bindGoods(List<KMMarketplace.GoodsItem> itemList, int goodsMarginTop) {
        goodsInfoList.bindGoods(itemList, goodsMarginTop);
    }
}
