/*
 * Keeps the flattened goods and the paging state for a category page: setGoods or appendGoods turn
 * each response entry into one CsuGoodsCard and call updateItems, and buildItems supplies the
 * rows. Once attached, a NearEndScrollListener calls loadMore, which asks the listener for the
 * next page only when setPageInfo reported one and no request is pending. The caller must answer
 * each request with appendGoods, or with onLoadMoreFailed on error, because only those clear
 * loadingMore; setPageInfo should follow each page so the next request carries the new taken
 * value.
 */
package com.priratia.xgfe.android.kmall.kahome.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.LoadMoreHelper;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.component.multiadapter.NearEndScrollListener;
import com.priratia.xgfe.android.kmall.homepage.component.GoodsListComponent;
import com.priratia.xgfe.android.kmall.homepage.widget.view.NextCategoryView;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResCategory;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.ArrayList;
import java.util.List;

/**
 * A KA category page's goods: one goods card a row (the home list's card, with its cart button),
 * the next page asked for as the list nears its end, and, once the last page of a category that
 * is not the last one showed, a footer naming the next category that a pull up opens.
 */
public class GoodsListAdapter extends MultiItemRecyclerAdapter {

    private final List<KMGoodsCard.CsuGoodsCard> goods = new ArrayList<>();
    /**
     * lastPage and lastCategory are overwritten by every setGoods or appendGoods call and only
     * decide whether the footer shows.
     */
    private boolean lastPage;
    private boolean lastCategory;
    private String nextCategoryName;
    /**
     * hasNextPage and taken come from setPageInfo, never from the goods calls; taken is handed
     * unchanged to the listener.
     */
    private boolean hasNextPage;
    private String taken;
    /**
     * Blocks a second request while one is pending; set in loadMore, cleared by appendGoods (and
     * so setGoods) and by onLoadMoreFailed.
     */
    private boolean loadingMore;
    private boolean ascending;
    /**
     * Scroll events reach loadMore through this method reference; its threshold is filled in later
     * by setLoadMore.
     */
    private final NearEndScrollListener nearEnd = new NearEndScrollListener(this::loadMore);
    private LoadMoreHelper.LoadMoreListener<String> loadMoreListener;
    private long firstCategoryId = -1L;
    private long secondCategoryId = -1L;
    private KMResCategory.PoiCategoryInfo poiCategoryInfo;

    /** The next page is asked for once the last visible row is within {@code threshold} of the end. */
    public void setLoadMore(boolean ascending, int threshold, LoadMoreHelper.LoadMoreListener<String> listener) {
        this.ascending = ascending;
        // The threshold lives on the shared scroll listener, so a later setLoadMore changes it
        // even after attach.
        nearEnd.threshold = threshold;
        this.loadMoreListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Paging is driven only through this listener, which is added whenever the adapter is
        // attached.
        recyclerView.addOnScrollListener(nearEnd);
    }

    private void loadMore() {
        // All three must hold, or the scroll is ignored. Example: two near-end scrolls before the
        // page arrives send one request.
        if (hasNextPage && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.onLoadMore(ascending, taken);
        }
    }

    /**
     * Call after each page with the back end's paging state; otherwise hasNextPage keeps its old
     * value and the next request reuses the old taken.
     */
    public void setPageInfo(boolean hasNextPage, String taken) {
        this.hasNextPage = hasNextPage;
        this.taken = taken;
    }

    /**
     * With hasNextPage false, loadMore does nothing until setPageInfo reports another page.
     */
    public void clearPageInfo() {
        setPageInfo(false, null);
    }

    /**
     * Only clears the pending flag, so the next near-end scroll retries with the same taken value.
     */
    public void onLoadMoreFailed() {
        loadingMore = false;
    }

    public void setFirstCategoryId(long firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }

    public void setSecondCategoryId(long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public void setPoiCategoryInfo(KMResCategory.PoiCategoryInfo poiCategoryInfo) {
        this.poiCategoryInfo = poiCategoryInfo;
    }

    public void setNextCategoryName(String nextCategoryName) {
        this.nextCategoryName = nextCategoryName;
    }

    /** The first page of a category, in place of what the list held. */
    public void setGoods(List<KMGoodsList> list, boolean lastPage, boolean lastCategory) {
        // Clearing first and then appending lets both paths share the flag reset and the card
        // mapping.
        goods.clear();
        appendGoods(list, lastPage, lastCategory);
    }

    public void appendGoods(List<KMGoodsList> list, boolean lastPage, boolean lastCategory) {
        // Any arriving page clears the pending flag, whether loadMore asked for it or it is a
        // fresh setGoods.
        loadingMore = false;
        this.lastPage = lastPage;
        this.lastCategory = lastCategory;
        if (list != null) {
            for (KMGoodsList item : list) {
                // Entries that give no card are dropped, so the row count can be lower than the
                // response size.
                KMGoodsCard.CsuGoodsCard csu = csuOf(item);
                if (csu != null) {
                    goods.add(csu);
                }
            }
        }
        updateItems();
    }

    private static KMGoodsCard.CsuGoodsCard csuOf(KMGoodsList item) {
        if (item == null || item.goodsCard == null || item.goodsCard.goodsCsuList == null
                || item.goodsCard.goodsCsuList.isEmpty()) {
            return null;
        }
        List<KMGoodsCard.CsuGoodsCard> csus = item.goodsCard.goodsCsuList;
        // csuIndex picks the card and out-of-range values fall back to 0. Example: with three
        // cards, csuIndex 5 or -1 gives the first and csuIndex 2 the third.
        return csus.get(item.csuIndex >= 0 && item.csuIndex < csus.size() ? item.csuIndex : 0);
    }

    @Override
    public void buildItems() {
        // Rows are rebuilt from the whole goods list every time, in arrival order.
        for (KMGoodsCard.CsuGoodsCard csu : goods) {
            appendItem(new GoodsListComponent.GoodsItem(csu));
        }
        // Example: the last page of the final category shows no footer, and neither does any page
        // before a category's last one.
        if (lastPage && !lastCategory && nextCategoryName != null) {
            appendItem(new NextCategoryItem(nextCategoryName));
        }
    }

    /** The footer that names the next category; its view takes the pull-up's drag states. */
    public static class NextCategoryItem extends AdapterItem<String> {

        public NextCategoryItem(String name) {
            super(name);
        }

        @Override
        public View createView(Context context) {
            return new NextCategoryView(context);
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<String> createViewHolder(View itemView) {
            // itemView is the NextCategoryView made by createView, so the cast in bindData holds.
            return new MultiItemRecyclerAdapter.ItemViewHolder<String>(itemView) {
                @Override
                public void bindData(String name) {
                    ((NextCategoryView) itemView).updateLayout(name, false);
                }
            };
        }
    }
}
