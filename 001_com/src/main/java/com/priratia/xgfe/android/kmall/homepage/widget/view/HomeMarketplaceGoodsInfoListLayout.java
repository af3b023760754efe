/*
 * Horizontal row of up to four goods cells, one per slot of goodsInfoViews. Both public bind
 * methods go through bindCells, which creates cells lazily, binds one item per slot and hides
 * surplus slots instead of removing them, so cell views persist across pages.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

public class HomeMarketplaceGoodsInfoListLayout extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed slots, null until a page needs them: a goods cell (title, tag and price) a column,
     * indexes 0..3.
     */
    public AbsMarketplaceGoodsItemView[] goodsInfoViews = new AbsMarketplaceGoodsItemView[4];

    public HomeMarketplaceGoodsInfoListLayout(Context context) {
        this(context, null);
    }

    public HomeMarketplaceGoodsInfoListLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMarketplaceGoodsInfoListLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** A page of the two-column cards: a cell a goods under its picture, {@code feedIndex} the card's place. */
    public void bindGoods(List<KMMarketplace.GoodsItem> goods, int feedIndex) {
        bindCells(goods, feedIndex, false);
    }

    /** A page of the full-width card, four goods. */
    public void bindFullSpanGoods(List<KMMarketplace.GoodsItem> goods, int feedIndex) {
        bindCells(goods, feedIndex, true);
    }

    private void bindCells(List<KMMarketplace.GoodsItem> goods, int feedIndex, boolean fullSpan) {
        // Items past four are ignored: six goods give count 4. Two goods give count 2, and slots 2
        // and 3 are hidden if they already exist.
        int count = Math.min(ListUtils.size(goods), goodsInfoViews.length);
        for (int i = 0; i < goodsInfoViews.length; i++) {
            if (i >= count) {
                if (goodsInfoViews[i] != null) {
                    goodsInfoViews[i].setVisibility(GONE);
                }
                continue;
            }
            // Slots fill in index order across calls, so addView keeps child order equal to slot
            // order. An existing slot is reused with whatever cell class it was first created
            // with, whichever mode this call uses.
            if (goodsInfoViews[i] == null) {
                goodsInfoViews[i] = fullSpan ? new HomeMarketplaceGoodsItemViewFullSpan(getContext())
                        : new HomeMarketplaceGoodsItemViewV2(getContext());
                // Zero width with weight 1 splits the row evenly among visible cells; GONE cells
                // take no share.
                addView(goodsInfoViews[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            }
            goodsInfoViews[i].setVisibility(VISIBLE);
            goodsInfoViews[i].bind(goods.get(i), feedIndex);
        }
    }
}
