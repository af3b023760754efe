/*
 * Two-by-two marketplace card for the home feed. It groups goods in pairs, builds its items with
 * the V2 layout style and binds them through the shared goodsInfoList.bindGoods. Its only
 * background is a red-orange gradient on the card itself: the constructor sets a drawable, and
 * setBg replaces it with colors from a BgArea.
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
 * Feed流 营销模块 - 2V2
 */
public class HomeFeedMarketplaceViewV2 extends AbsMarketplaceLayout {

    public HomeFeedMarketplaceViewV2(Context context) {
        this(context, null);
    }

    public HomeFeedMarketplaceViewV2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFeedMarketplaceViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default gradient shown until setBg runs, which falls back to this same drawable.
        setBackgroundResource(R.drawable.bg_gradient_ff361c_fe6442_color_9);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_home_feed_marketplace_view_v2;
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.icon_home_marketplace_title_v2;
    }

    public void clearBg() {
        // do nothing
    }

    @Override
    public void setBg(KMMarketplace.BgArea bgArea) {
        // A null bgArea is replaced by an empty one, so format and the getters below always have
        // an object to work on.
        if (bgArea == null) {
            bgArea = new KMMarketplace.BgArea();
        }
        // Only two colors are passed, and only startBg/endBg are read afterwards, so this style
        // draws no separate border.
        bgArea.format("#FF361C", "#FE6442");
        LogUtils2.logInfo("setBg - BgArea bgColorList - " + Arrays.toString(bgArea.bgColorList));
        SkinHelper.setGradientBg(getContext(), this, bgArea.startBg(), bgArea.endBg(), R.drawable.bg_gradient_ff361c_fe6442_color_9);
    }

    public boolean isFullWidth() {
        // Fixed false for this two-column card.
        return false;
    }

    public void bindMarketplace(KMMarketplace marketplace) {
    }

    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public int getGoodsImageHeight() {
        // Same formula as the full-span card, three quarters of a quarter of the screen width less
        // 67 dp, so the image height does not change with the group size of two.
        return (int) (0.75f * (((DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 67f)) / 4)));
    }

    @Override
    public int getGroupSize() {
        // Goods are grouped in pairs, one pair per row.
        return 2;
    }

    @Override
    public List<AdapterItem> buildItems(List<List<KMMarketplace.GoodsItem>> rows, int goodsMarginTop) {
        // Items are built with the V2 layout style, which takes goodsMarginTop as its top margin.
        return MarketplaceGoodsBuilder.build(rows, HomeMarketplaceGoodsImageListLayout.LayoutStyle.createV2(goodsMarginTop));
    }

    @Override
    public void bindGoods(List<KMMarketplace.GoodsItem> itemList, int goodsMarginTop) {
        goodsInfoList.bindGoods(itemList, goodsMarginTop);
    }
}
