/*
 * Marketplace card for the home feed that takes a whole row. It groups goods four at a time,
 * builds its items with the full-span layout style and binds them through the shared goodsInfoList
 * with bindFullSpanGoods. Its look is two gradients: one on the card itself, which shows as a thin
 * border, and one on the inner bgView, both drawn by setBg from a BgArea. setFullSpanLayout only
 * has an effect once the card holds staggered-grid layout params; otherwise it just logs.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinHelper;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.homepage.MarketplaceGoodsBuilder;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.widget.layout.ExStaggeredGridLayoutManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Arrays;
import java.util.List;

/**
 * 首页Feed营销模块view - 通栏模式
 */
public class HomeFeedMarketplaceViewFullSpan extends AbsMarketplaceLayout {

    /**
     * Inner background view. setBg paints the background gradient on it, while the card itself
     * carries the border gradient.
     */
    private View bgView;

    public HomeFeedMarketplaceViewFullSpan(Context context) {
        this(context, null);
    }

    public HomeFeedMarketplaceViewFullSpan(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public HomeFeedMarketplaceViewFullSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Looked up right after super(...), so it is found only if the layout is already inflated
        // by then.
        bgView = findViewById(R.id.viewBg);
        // A 1 dp padding on every side insets the children, leaving a 1 dp frame of the card's own
        // background visible around bgView; that frame is where the border colors from setBg show.
        int p = DensityUtils.dp2px(context, 1.0f);
        setPadding(p, p, p, p);
        // Default border gradient until setBg runs, which falls back to this same drawable.
        setBackgroundResource(R.drawable.bg_gradient_ffedc3_ffffff_color_9);
    }

    /**
     * 在双Feed流中让本卡片占满整行
     */
    public void setFullSpanLayout() {
        // Null before the view is attached. A null value fails both instanceof checks and ends in
        // the log branch with nothing changed.
        ViewGroup.LayoutParams params = getLayoutParams();
        // Params from either the platform StaggeredGridLayoutManager or
        // ExStaggeredGridLayoutManager are made full span; any other params are left as they are.
        if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        } else if (params instanceof ExStaggeredGridLayoutManager.LayoutParams) {
            ((ExStaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        } else {
            LogUtils2.logInfo("不是双Feed流，跳过设置为通栏 lp - " + params);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_home_feed_marketplace_view_full_span;
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.icon_home_marketplace_title_full_span;
    }

    public void clearBg() {
        // do nothing
    }

    @Override
    public void setBg(KMMarketplace.BgArea bgArea) {
        if (bgArea == null) {
            bgArea = new KMMarketplace.BgArea();
        }
        // Four hex colors are passed here, against two in V2 and V3, and both the border and
        // background start/end getters are read afterwards.
        bgArea.format("#FFF9DC", "#FFFFFF", "#FFEDC3", "#FFFFFF");

        LogUtils2.logInfo("setBg - 设置边框颜色 - " + Arrays.toString(bgArea.borderColorList));
        // The border gradient goes on the card itself, falling back to the drawable the
        // constructor set.
        SkinHelper.setGradientBg(getContext(), this, bgArea.startBoard(), bgArea.endBoard(), R.drawable.bg_gradient_ffedc3_ffffff_color_9);

        LogUtils2.logInfo("setBg - 设置背景颜色 - " + Arrays.toString(bgArea.bgColorList));
        // The background gradient goes on bgView, with its own top-rounded drawable as the
        // fallback.
        SkinHelper.setGradientBg(getContext(), bgView, bgArea.startBg(), bgArea.endBg(), R.drawable.bg_gradient_fff9dc_fffff_color_top_9);
    }

    public void bindMarketplace(KMMarketplace marketplace) {

    }

    public boolean isTitleVisible() {
        return true;
    }

    @Override
    public int getGoodsImageHeight() {
        // With a 1080 px wide screen at density 3, 67 dp is 201 px, so (1080 − 201) / 4 ≈ 219 px
        // per column and 0.75 × 219 ≈ 164 px of image height.
        return (int) (0.75f * (((DensityUtils.getScreenWidth(getContext()) - DensityUtils.dp2px(getContext(), 67f)) / 4)));
    }

    @Override
    public int getGroupSize() {
        // Four goods per group, which matches the four columns assumed in getGoodsImageHeight.
        return 4;
    }

    @Override
    public List<AdapterItem> buildItems(List<List<KMMarketplace.GoodsItem>> rows, int goodsMarginTop) {
        return MarketplaceGoodsBuilder.build(rows, HomeMarketplaceGoodsImageListLayout.LayoutStyle.createFullSpan(goodsMarginTop));
    }

    @Override
    public void bindGoods(List<KMMarketplace.GoodsItem> itemList, int goodsMarginTop) {
        // Uses bindFullSpanGoods instead of the bindGoods used by the two-column cards.
        goodsInfoList.bindFullSpanGoods(itemList, goodsMarginTop);
    }
}
