/*
 * Builds the rows of a category page's goods list from optional header data, the goods and a
 * footer flag, and asks a paging source for more goods as the end draws near. Positions run:
 * shop-category info row (if set), middle filter row (if set), the goods, then the next-category
 * footer when showNextCategory is on. setup must hand over the source and preload distance, and
 * setPageInfo or finishLoadMore must follow each requested page so the loadingMore guard opens
 * again.
 */
package com.priratia.xgfe.android.kmall.category.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryBanner;
import com.priratia.xgfe.android.kmall.category.data.resp.KMResCategoryMiddleFilterData;
import com.priratia.xgfe.android.kmall.category.view.widget.CategoryMiddleFilterView;
import com.priratia.xgfe.android.kmall.category.view.widget.PoiCategoryInfoView;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterSource;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.NextCategoryView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list of a category page: the shop-category info row when the category has one, the
 * middle filter row when loaded, a row a goods (name, price, cart button), and at the end of the
 * last page the footer that names the next second-level category (pull up to open it). Showing a
 * goods row near the end of a page that has a next one asks the source for that page.
 */
public class CategoryGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_POI_INFO = 1;
    static final int TYPE_MIDDLE_FILTER = 2;
    static final int TYPE_GOODS = 3;
    static final int TYPE_NEXT_CATEGORY = 4;

    private final List<KMGoodsList> goods = new ArrayList<>();
    private GoodsStatisticData statisticData;
    private KMResCategoryBanner banner;
    private KMResCategoryMiddleFilterData.Data middleFilterData;
    private KMResCategory.PoiCategoryInfo poiCategoryInfo;
    private String nextCategoryName;
    private boolean showNextCategory;
    public boolean hasNextPage;
    public String taken;
    public boolean ascending;
    public int preloadCount;
    public MultiAdapterSource<String> source;
    /**
     * Set when the source is asked for a page, so binding more rows near the end asks no second
     * time; setPageInfo and finishLoadMore clear it.
     */
    private boolean loadingMore;

    public void setStatisticData(GoodsStatisticData statisticData) {
        this.statisticData = statisticData;
    }

    /** The source is asked for the next page once a row within preloadCount of the last goods shows. */
    public void setup(boolean ascending, int preloadCount, MultiAdapterSource<String> source) {
        this.ascending = ascending;
        this.preloadCount = preloadCount;
        this.source = source;
    }

    public void setBanner(@Nullable KMResCategoryBanner banner) {
        this.banner = banner;
    }

    public void resetBanner() {
        this.banner = null;
    }

    /**
     * Notifies at once, since adding or removing the filter row shifts every later position by
     * one.
     */
    public void setMiddleFilterData(KMResCategoryMiddleFilterData.Data data) {
        this.middleFilterData = data;
        notifyDataSetChanged();
    }

    /**
     * Called when a page has arrived: taken is handed back to the source with the next request,
     * and clearing loadingMore lets the next near-end bind ask again.
     */
    public void setPageInfo(boolean hasNextPage, String taken) {
        this.hasNextPage = hasNextPage;
        this.taken = taken;
        this.loadingMore = false;
    }

    /**
     * No further page: the preload check fails from here on until setPageInfo turns hasNextPage on
     * again.
     */
    public void finishLoadMore() {
        this.hasNextPage = false;
        this.loadingMore = false;
    }

    public void setPoiCategoryInfo(@Nullable KMResCategory.PoiCategoryInfo poiCategoryInfo) {
        this.poiCategoryInfo = poiCategoryInfo;
    }

    public void setNextCategoryName(String nextCategoryName) {
        this.nextCategoryName = nextCategoryName;
    }

    /** Replaces the list; the next-category footer shows on the last page of all but the last category. */
    public void setGoods(List<KMGoodsList> list, boolean finalPage, boolean overFinalCategory) {
        goods.clear();
        appendGoods(list, finalPage, overFinalCategory);
    }

    public void appendGoods(List<KMGoodsList> list, boolean finalPage, boolean overFinalCategory) {
        if (list != null) {
            goods.addAll(list);
        }
        // Example: the last page of a category that is not the last one gives finalPage true and
        // overFinalCategory false, so the footer shows; a null list still updates this flag and
        // redraws.
        showNextCategory = finalPage && !overFinalCategory;
        notifyDataSetChanged();
    }

    private int headerCount() {
        // Zero, one or two rows sit before the goods, so every goods index is the position minus
        // this count.
        return (poiCategoryInfo != null ? 1 : 0) + (middleFilterData != null ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        return headerCount() + goods.size() + (showNextCategory ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (poiCategoryInfo != null && position == 0) {
            return TYPE_POI_INFO;
        }
        // The filter row is the last header: position 1 when the info row is also set, else 0.
        if (middleFilterData != null && position == headerCount() - 1) {
            return TYPE_MIDDLE_FILTER;
        }
        // Past the headers, indexes below goods.size() are goods; the one after them can only be
        // the footer, since getItemCount adds it only while showNextCategory is on.
        return position - headerCount() < goods.size() ? TYPE_GOODS : TYPE_NEXT_CATEGORY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_GOODS) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_feed_goods, parent, false);
            return new GoodsHolder(view);
        } else if (viewType == TYPE_POI_INFO) {
            view = new PoiCategoryInfoView(parent.getContext());
        } else if (viewType == TYPE_MIDDLE_FILTER) {
            view = new CategoryMiddleFilterView(parent.getContext());
        } else {
            view = new NextCategoryView(parent.getContext());
        }
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        if (view instanceof PoiCategoryInfoView) {
            ((PoiCategoryInfoView) view).setCategoryInfo(poiCategoryInfo);
        } else if (view instanceof CategoryMiddleFilterView) {
            ((CategoryMiddleFilterView) view).setData(middleFilterData);
        } else if (view instanceof NextCategoryView) {
            ((NextCategoryView) view).updateLayout(nextCategoryName, false);
        } else {
            ((GoodsHolder) holder).bind(goods.get(position - headerCount()));
            // Preload example: with 20 goods and preloadCount 3, binding goods index 16 to 19 asks
            // for the next page, only once until loadingMore is cleared; with no source nothing is
            // asked.
            if (hasNextPage && !loadingMore && source != null
                    && position - headerCount() >= goods.size() - 1 - preloadCount) {
                loadingMore = true;
                source.onLoadMore(ascending, taken);
            }
        }
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView priceView;
        final NewListCartButton cartButton;

        GoodsHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_goods_name);
            priceView = itemView.findViewById(R.id.tv_price);
            cartButton = itemView.findViewById(R.id.listCartButton);
        }

        void bind(KMGoodsList item) {
            // Only the goods card's first csu is shown; no card, no list or an empty list leaves
            // none.
            KMGoodsCard.CsuGoodsCard csu = item.goodsCard == null || item.goodsCard.goodsCsuList == null
                    || item.goodsCard.goodsCsuList.isEmpty() ? null : item.goodsCard.goodsCsuList.get(0);
            // A recycled holder may still show an earlier goods, so name and price are blanked and
            // the cart button hidden.
            if (csu == null) {
                nameView.setText(null);
                priceView.setText(null);
                cartButton.setVisibility(View.GONE);
                return;
            }
            nameView.setText(csu.spuTitle);
            // The price goes in as a plain string, or null when the csu has none, with the unit
            // beside it.
            priceView.setText(PriceFormatter.format(itemView.getContext(),
                    csu.salesPrice == null ? null : csu.salesPrice.toPlainString(), csu.skuUnit));
            // Made visible again because a holder hidden by the branch above may be reused for a
            // goods with a csu; the callback and card are set on each bind for the same reason.
            cartButton.setVisibility(View.VISIBLE);
            cartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
            cartButton.setGoodsCard(csu);
        }
    }
}
