package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;
import android.view.View;

import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMMarketplace;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeMarketplaceGoodsImageListLayout;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a home marketplace card: its goods in groups of a page each, a subtitle a page, and
 * the list items that show a group as a row of pictures.
 */
public final class MarketplaceGoodsBuilder {

    private MarketplaceGoodsBuilder() {
    }

    /**
     * The goods that have a picture and a title, {@code groupSize} a page. A short last page is
     * dropped, or, when the card loops, filled from the first goods.
     */
    public static List<List<KMMarketplace.GoodsItem>> groupGoods(KMMarketplace marketplace, int groupSize, boolean loop) {
        List<KMMarketplace.GoodsItem> goods = new ArrayList<>();
        if (marketplace != null && marketplace.goodsList != null) {
            for (KMMarketplace.GoodsItem item : marketplace.goodsList) {
                if (item != null && !item.isEmpty()) {
                    goods.add(item);
                }
            }
        }
        List<List<KMMarketplace.GoodsItem>> groups = new ArrayList<>();
        if (groupSize <= 0 || goods.size() < groupSize) {
            return groups;
        }
        int pages = loop ? (goods.size() + groupSize - 1) / groupSize : goods.size() / groupSize;
        for (int page = 0; page < pages; page++) {
            List<KMMarketplace.GoodsItem> group = new ArrayList<>(groupSize);
            for (int i = 0; i < groupSize; i++) {
                group.add(goods.get((page * groupSize + i) % goods.size()));
            }
            groups.add(group);
        }
        return groups;
    }

    /** A subtitle for each of {@code pageCount} pages, the header's list repeated; none without one. */
    public static List<KMMarketplace.SubTitleInfo> buildSubTitles(KMMarketplace marketplace, int pageCount) {
        List<KMMarketplace.SubTitleInfo> subTitles = new ArrayList<>();
        List<KMMarketplace.SubTitleInfo> given = marketplace == null ? null : marketplace.getSubTitleList();
        if (ListUtils.isNotEmpty(given)) {
            for (int i = 0; i < pageCount; i++) {
                subTitles.add(given.get(i % given.size()));
            }
        }
        return subTitles;
    }

    /** A list item a group, each shown as a row of pictures in {@code style}. */
    public static List<AdapterItem> build(List<List<KMMarketplace.GoodsItem>> groups, HomeMarketplaceGoodsImageListLayout.LayoutStyle style) {
        List<AdapterItem> items = new ArrayList<>();
        if (groups != null) {
            for (List<KMMarketplace.GoodsItem> group : groups) {
                items.add(new GoodsGroupItem(group, style));
            }
        }
        return items;
    }

    static final class GoodsGroupItem extends AdapterItem<List<KMMarketplace.GoodsItem>> {
        private final HomeMarketplaceGoodsImageListLayout.LayoutStyle style;

        GoodsGroupItem(List<KMMarketplace.GoodsItem> group, HomeMarketplaceGoodsImageListLayout.LayoutStyle style) {
            super(group);
            this.style = style;
        }

        @Override
        public View createView(Context context) {
            return new HomeMarketplaceGoodsImageListLayout(context, style);
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<List<KMMarketplace.GoodsItem>> createViewHolder(View itemView) {
            return new MultiItemRecyclerAdapter.ItemViewHolder<List<KMMarketplace.GoodsItem>>(itemView) {
                @Override
                public void bindData(List<KMMarketplace.GoodsItem> group) {
                    ((HomeMarketplaceGoodsImageListLayout) itemView).bindGoods(group);
                }
            };
        }
    }
}
